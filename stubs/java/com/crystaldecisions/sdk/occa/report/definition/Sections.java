// Stand-in for the reporting server SDK (stubs/): the sections of a report area; a missing index throws IndexOutOfBoundsException.
package com.crystaldecisions.sdk.occa.report.definition;

import java.util.ArrayList;

public class Sections extends ArrayList<ISection> {

	Sections() {
	}

	public ISection getSection(int index) {
		return get(index);
	}
}
