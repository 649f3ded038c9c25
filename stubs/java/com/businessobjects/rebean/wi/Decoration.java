// Stand-in for the reporting server SDK (stubs/): the font and attributes of part of a table.
package com.businessobjects.rebean.wi;

public class Decoration {

	private final Font font = new Font();
	private final Attributes attributes = new Attributes();

	Decoration() {
	}

	public Font getFont() {
		return font;
	}

	public Attributes getAttributes() {
		return attributes;
	}
}
