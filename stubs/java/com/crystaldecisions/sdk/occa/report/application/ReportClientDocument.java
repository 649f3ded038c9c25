// Stand-in for the reporting server SDK (stubs/): a report document being built in memory, saved to the stand-in server.
package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import standin.Cms;

public class ReportClientDocument {

	private final DatabaseController databaseController = new DatabaseController();
	private final ReportDefController reportDefController = new ReportDefController(databaseController);

	public ReportClientDocument() {
	}

	public DatabaseController getDatabaseController() {
		return databaseController;
	}

	public ReportDefController getReportDefController() {
		return reportDefController;
	}

	/** Stores the document in a folder of the stand-in server; options 1 overwrites a document of that name. */
	public void saveAs(String name, int folderID, int options) throws ReportSDKException {
		try {
			Cms.get().saveDocument("CrystalEnterprise.Report", name, folderID, options == 1);
		} catch (SDKException e) {
			throw new ReportSDKException(e.getMessage());
		}
	}
}
