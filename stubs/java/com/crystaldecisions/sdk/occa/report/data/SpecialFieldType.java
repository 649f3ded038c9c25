// Stand-in for the reporting server SDK (stubs/): the kinds of special field, each with the type of its value.
package com.crystaldecisions.sdk.occa.report.data;

public enum SpecialFieldType {
	printDate(FieldValueType.dateField), printTime(FieldValueType.timeField), pageNumber(FieldValueType.numberField);

	final FieldValueType valueType;

	SpecialFieldType(FieldValueType valueType) {
		this.valueType = valueType;
	}
}
