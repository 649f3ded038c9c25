// Stand-in for the reporting server SDK (stubs/): the table a block is shown as, with its header and body decorations.
package com.businessobjects.rebean.wi;

public class Table {

	private final Decoration header = new Decoration();
	private final Decoration body = new Decoration();

	Table() {
	}

	public Decoration getHeaderDecoration() {
		return header;
	}

	public Decoration getBodyDecoration() {
		return body;
	}
}
