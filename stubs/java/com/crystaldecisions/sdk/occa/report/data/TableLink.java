// Stand-in for the reporting server SDK (stubs/): a join between fields of two tables of a report.
package com.crystaldecisions.sdk.occa.report.data;

import com.crystaldecisions.sdk.occa.report.lib.IStrings;

/**
 * Field names and join type can be set but, unlike the SDK's TableLink, cannot be read back.
 */
public class TableLink {

	private String sourceTableAlias;
	private String targetTableAlias;
	private IStrings sourceFieldNames;
	private IStrings targetFieldNames;
	private TableJoinType joinType;

	public String getSourceTableAlias() {
		return sourceTableAlias;
	}

	public void setSourceTableAlias(String alias) {
		sourceTableAlias = alias;
	}

	public String getTargetTableAlias() {
		return targetTableAlias;
	}

	public void setTargetTableAlias(String alias) {
		targetTableAlias = alias;
	}

	public void setSourceFieldNames(IStrings names) {
		sourceFieldNames = names;
	}

	public void setTargetFieldNames(IStrings names) {
		targetFieldNames = names;
	}

	public void setJoinType(TableJoinType joinType) {
		this.joinType = joinType;
	}
}
