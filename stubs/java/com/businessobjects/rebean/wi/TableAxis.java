// Stand-in for the reporting server SDK (stubs/): the axes of a table block.
package com.businessobjects.rebean.wi;

public enum TableAxis {
	HORIZONTAL, VERTICAL
}
