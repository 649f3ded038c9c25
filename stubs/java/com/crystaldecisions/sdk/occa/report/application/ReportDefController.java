// Stand-in for the reporting server SDK (stubs/): the layout side of a report document.
package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.definition.ReportDefinition;

public class ReportDefController {

	private final ReportDefinition reportDefinition = new ReportDefinition();
	private final ReportObjectController reportObjectController;

	ReportDefController(DatabaseController databaseController) {
		reportObjectController = new ReportObjectController(reportDefinition, databaseController);
	}

	public ReportDefinition getReportDefinition() {
		return reportDefinition;
	}

	public ReportObjectController getReportObjectController() {
		return reportObjectController;
	}
}
