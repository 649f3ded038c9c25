// Stand-in for the reporting server SDK (stubs/): the font of a decoration (style 0 plain, 1 bold).
package com.businessobjects.rebean.wi;

public class Font {

	String name;
	int size;
	int style;

	Font() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setStyle(int style) {
		this.style = style;
	}
}
