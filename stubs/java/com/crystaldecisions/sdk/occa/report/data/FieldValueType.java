// Stand-in for the reporting server SDK (stubs/): the type of a field's values.
package com.crystaldecisions.sdk.occa.report.data;

public enum FieldValueType {
	stringField, numberField, dateField, timeField, dateTimeField
}
