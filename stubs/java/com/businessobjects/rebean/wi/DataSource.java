// Stand-in for the reporting server SDK (stubs/): the universe a data provider queries, with the objects it offers.
package com.businessobjects.rebean.wi;

import standin.Cms;
import standin.InfoObject;

public class DataSource {

	private final DataSourceClasses classes = new DataSourceClasses();

	DataSource(InfoObject universe) {
		String names = Cms.get().setting("universe." + universe.getTitle() + ".objects");
		if (names != null) {
			for (String name : names.split(",")) {
				if (!name.trim().isEmpty()) {
					classes.add(new DataSourceObject(this, name.trim()));
				}
			}
		}
	}

	public DataSourceClasses getClasses() {
		return classes;
	}
}
