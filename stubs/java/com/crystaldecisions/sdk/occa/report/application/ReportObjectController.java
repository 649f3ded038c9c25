// Stand-in for the reporting server SDK (stubs/): puts text and field objects into the sections of a report document.
package com.crystaldecisions.sdk.occa.report.application;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.crystaldecisions.sdk.occa.report.definition.FieldObject;
import com.crystaldecisions.sdk.occa.report.definition.ISection;
import com.crystaldecisions.sdk.occa.report.definition.ReportDefinition;
import com.crystaldecisions.sdk.occa.report.definition.ReportObject;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

public class ReportObjectController {

	/** A database field in formula form, {table.field}; the table name may itself hold dots. */
	private static final Pattern DATABASE_FIELD = Pattern.compile("\\{(.+)\\.([^.{}]+)\\}");

	private final ReportDefinition reportDefinition;
	private final DatabaseController databaseController;

	ReportObjectController(ReportDefinition reportDefinition, DatabaseController databaseController) {
		this.reportDefinition = reportDefinition;
		this.databaseController = databaseController;
	}

	/** Adds the object to the section at the index, or at the end for -1. */
	public void add(ReportObject object, ISection section, int index) throws ReportSDKException {
		if (object == null) {
			throw new ReportSDKException("There is no report object to add.");
		}
		if (section == null || !(reportDefinition.getPageHeaderArea().getSections().contains(section)
				|| reportDefinition.getDetailArea().getSections().contains(section))) {
			throw new ReportSDKException("The section is not a section of this report.");
		}
		if (object instanceof FieldObject) {
			String source = ((FieldObject) object).getDataSourceName();
			Matcher field = DATABASE_FIELD.matcher(source == null ? "" : source);
			if (field.matches() && !databaseController.hasTable(field.group(1))) {
				throw new ReportSDKException("The field " + source + " names table " + field.group(1)
						+ ", which is not a table of the report.");
			}
		}
		List<ReportObject> objects = section.getReportObjects();
		if (index < -1 || index > objects.size()) {
			throw new ReportSDKException("Index " + index + " is outside the section's " + objects.size() + " objects.");
		}
		objects.add(index == -1 ? objects.size() : index, object);
	}
}
