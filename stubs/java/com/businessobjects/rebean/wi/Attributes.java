// Stand-in for the reporting server SDK (stubs/): the attributes of a decoration, its background colour.
package com.businessobjects.rebean.wi;

import java.awt.Color;

public class Attributes {

	Color background;

	Attributes() {
	}

	public void setBackground(Color background) {
		this.background = background;
	}
}
