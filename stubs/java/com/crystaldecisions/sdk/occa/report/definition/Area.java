// Stand-in for the reporting server SDK (stubs/): an area of a report (page header, detail), made with one section.
package com.crystaldecisions.sdk.occa.report.definition;

public class Area {

	private final Sections sections = new Sections();

	Area() {
		sections.add(new ISection());
	}

	public Sections getSections() {
		return sections;
	}
}
