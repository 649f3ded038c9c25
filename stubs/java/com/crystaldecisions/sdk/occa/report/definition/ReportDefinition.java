// Stand-in for the reporting server SDK (stubs/): the layout of a new report: a page header and a detail area.
package com.crystaldecisions.sdk.occa.report.definition;

public class ReportDefinition {

	private final Area pageHeaderArea = new Area();
	private final Area detailArea = new Area();

	public Area getPageHeaderArea() {
		return pageHeaderArea;
	}

	public Area getDetailArea() {
		return detailArea;
	}
}
