// Stand-in for the reporting server SDK (stubs/): what text and field objects share: a place on the page.
package com.crystaldecisions.sdk.occa.report.definition;

public class ReportObject {

	private int left;
	private int top;
	private int width;
	private int height;

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
