// Stand-in for the reporting server SDK (stubs/): the objects a data source offers, found by name.
package com.businessobjects.rebean.wi;

import java.util.ArrayList;
import java.util.List;

public class DataSourceClasses {

	private final List<DataSourceObject> children = new ArrayList<DataSourceObject>();

	DataSourceClasses() {
	}

	void add(DataSourceObject child) {
		children.add(child);
	}

	/** The object of this name, or null. */
	public DataSourceObject getChildByName(String name) {
		for (DataSourceObject child : children) {
			if (child.name.equals(name)) {
				return child;
			}
		}
		return null;
	}
}
