// Stand-in for the reporting server SDK (stubs/): one expression of a web document's dictionary.
package com.businessobjects.rebean.wi;

public class ReportExpression {

	final String name;

	ReportExpression(String name) {
		this.name = name;
	}
}
