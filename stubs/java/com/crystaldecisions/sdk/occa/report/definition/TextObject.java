// Stand-in for the reporting server SDK (stubs/): fixed text on a report.
package com.crystaldecisions.sdk.occa.report.definition;

public class TextObject extends ReportObject {

	private Paragraphs paragraphs;

	public void setParagraphs(Paragraphs paragraphs) {
		this.paragraphs = paragraphs;
	}
}
