// Stand-in for the reporting server SDK (stubs/): the data providers of a web document.
package com.businessobjects.rebean.wi;

import java.util.ArrayList;
import java.util.List;

public class DataProviders {

	private final List<DataProvider> items = new ArrayList<DataProvider>();

	DataProviders() {
	}

	void add(DataProvider provider) {
		items.add(provider);
	}

	public DataProvider getItem(int index) {
		if (index < 0 || index >= items.size()) {
			throw new REException("No data provider " + index + ": the document has " + items.size() + ".");
		}
		return items.get(index);
	}
}
