// Stand-in for the reporting server SDK (stubs/): one paragraph of a text object.
package com.crystaldecisions.sdk.occa.report.definition;

public class Paragraph {

	private ParagraphElements paragraphElements;

	public void setParagraphElements(ParagraphElements paragraphElements) {
		this.paragraphElements = paragraphElements;
	}
}
