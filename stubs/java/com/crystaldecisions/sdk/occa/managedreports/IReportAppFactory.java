// Stand-in for the reporting server SDK (stubs/): the report application service, which makes new report documents.
package com.crystaldecisions.sdk.occa.managedreports;

import java.util.Locale;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.report.application.ReportClientDocument;

public interface IReportAppFactory {

	ReportClientDocument newDocument(Locale locale) throws SDKException;
}
