// Stand-in for the reporting server SDK (stubs/): a data provider of a web document, a query on one data source.
package com.businessobjects.rebean.wi;

import java.util.List;

public class DataProvider {

	private final DocumentInstance document;
	private final DataSource dataSource;
	private final Query query;

	DataProvider(DocumentInstance document, DataSource dataSource) {
		this.document = document;
		this.dataSource = dataSource;
		query = new Query(dataSource);
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public Query getQuery() {
		return query;
	}

	/** Fills the document's dictionary with one expression per result object of the query. */
	public void runQuery() {
		List<DataSourceObject> results = query.resultObjects();
		if (results.isEmpty()) {
			throw new REException("The query has no result objects.");
		}
		document.getDictionary().fill(results);
	}
}
