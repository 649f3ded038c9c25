// Stand-in for the reporting server SDK (stubs/): a field the report fills in itself, such as the print date.
package com.crystaldecisions.sdk.occa.report.data;

public class SpecialField {

	private SpecialFieldType specialType;

	public void setSpecialType(SpecialFieldType specialType) {
		this.specialType = specialType;
	}

	/** The kind's name with a capital, e.g. PrintDate; null before the kind is set. */
	public String getName() {
		if (specialType == null) {
			return null;
		}
		String kind = specialType.name();
		return Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
	}

	public FieldValueType getType() {
		return specialType == null ? null : specialType.valueType;
	}
}
