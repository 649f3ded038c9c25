// Stand-in for the reporting server SDK (stubs/): how a table link joins its tables.
package com.crystaldecisions.sdk.occa.report.data;

public enum TableJoinType {
	equalJoin, leftOuterJoin, rightOuterJoin
}
