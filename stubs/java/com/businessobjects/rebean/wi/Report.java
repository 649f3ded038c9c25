// Stand-in for the reporting server SDK (stubs/): one report (tab) of a web document.
package com.businessobjects.rebean.wi;

public class Report {

	final String name;
	private final ReportBody body;

	Report(DocumentInstance document, String name) {
		this.name = name;
		body = new ReportBody(document);
	}

	public ReportBody getReportBody() {
		return body;
	}
}
