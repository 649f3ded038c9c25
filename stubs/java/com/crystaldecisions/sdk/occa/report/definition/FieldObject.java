// Stand-in for the reporting server SDK (stubs/): a field shown on a report, named by its data source.
package com.crystaldecisions.sdk.occa.report.definition;

import com.crystaldecisions.sdk.occa.report.data.FieldValueType;

public class FieldObject extends ReportObject {

	private String dataSourceName;
	private FieldValueType fieldValueType;

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public void setFieldValueType(FieldValueType fieldValueType) {
		this.fieldValueType = fieldValueType;
	}
}
