// Stand-in for the reporting server SDK (stubs/): the checked exception of report document calls.
package com.crystaldecisions.sdk.occa.report.lib;

public class ReportSDKException extends Exception {

	public ReportSDKException(String message) {
		super(message);
	}
}
