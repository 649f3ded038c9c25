// Stand-in for the reporting server SDK (stubs/): one section of a report area, holding its report objects in order.
package com.crystaldecisions.sdk.occa.report.definition;

import java.util.ArrayList;
import java.util.List;

public class ISection {

	private final List<ReportObject> reportObjects = new ArrayList<ReportObject>();

	ISection() {
	}

	public List<ReportObject> getReportObjects() {
		return reportObjects;
	}
}
