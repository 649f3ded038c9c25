// Stand-in for the reporting server SDK (stubs/): a run of text in a paragraph.
package com.crystaldecisions.sdk.occa.report.definition;

public class ParagraphTextElement {

	private String text;
	private ParagraphElementKind kind;

	public void setText(String text) {
		this.text = text;
	}

	public void setKind(ParagraphElementKind kind) {
		this.kind = kind;
	}
}
