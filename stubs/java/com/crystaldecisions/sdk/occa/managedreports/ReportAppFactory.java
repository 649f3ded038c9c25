// Stand-in for the reporting server SDK (stubs/): the report application service of the stand-in server.
package com.crystaldecisions.sdk.occa.managedreports;

import java.util.Locale;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.report.application.ReportClientDocument;

public class ReportAppFactory implements IReportAppFactory {

	public ReportAppFactory() {
	}

	public ReportClientDocument newDocument(Locale locale) throws SDKException {
		if (locale == null) {
			throw new SDKException("A new report document needs a locale.");
		}
		return new ReportClientDocument();
	}
}
