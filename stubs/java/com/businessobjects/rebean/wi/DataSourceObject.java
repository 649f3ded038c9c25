// Stand-in for the reporting server SDK (stubs/): one object a data source offers to queries.
package com.businessobjects.rebean.wi;

public class DataSourceObject {

	final DataSource dataSource;
	final String name;

	DataSourceObject(DataSource dataSource, String name) {
		this.dataSource = dataSource;
		this.name = name;
	}
}
