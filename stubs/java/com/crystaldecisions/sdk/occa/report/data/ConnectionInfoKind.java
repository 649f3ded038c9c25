// Stand-in for the reporting server SDK (stubs/): the kind of a table's connection.
package com.crystaldecisions.sdk.occa.report.data;

public enum ConnectionInfoKind {
	CRQE
}
