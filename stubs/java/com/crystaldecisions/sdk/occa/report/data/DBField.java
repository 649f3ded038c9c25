// Stand-in for the reporting server SDK (stubs/): a field of a database table, named "table.field".
package com.crystaldecisions.sdk.occa.report.data;

public class DBField {

	private String name;
	private FieldValueType type;

	public void setName(String name) {
		this.name = name;
	}

	public FieldValueType getType() {
		return type;
	}

	public void setType(FieldValueType type) {
		this.type = type;
	}

	/** The field as a report formula names it: {table.field}. */
	public String getFormulaForm() {
		return "{" + name + "}";
	}
}
