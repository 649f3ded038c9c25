// Stand-in for the reporting server SDK (stubs/): a report document call the server side refused.
package com.crystaldecisions.sdk.occa.report.lib;

public class ReportSDKServerException extends ReportSDKException {

	public ReportSDKServerException(String message) {
		super(message);
	}
}
