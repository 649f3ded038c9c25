// Stand-in for the reporting server SDK (stubs/): the query of a data provider, the objects it returns.
package com.businessobjects.rebean.wi;

import java.util.ArrayList;
import java.util.List;

public class Query {

	private final DataSource dataSource;
	private final List<DataSourceObject> results = new ArrayList<DataSourceObject>();

	Query(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void addResultObject(DataSourceObject object) {
		if (object == null) {
			throw new REException("Cannot add a null result object to the query.");
		}
		if (object.dataSource != dataSource) {
			throw new REException("Object " + object.name + " does not belong to this query's data source.");
		}
		results.add(object);
	}

	List<DataSourceObject> resultObjects() {
		return results;
	}
}
