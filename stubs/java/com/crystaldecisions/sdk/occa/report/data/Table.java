// Stand-in for the reporting server SDK (stubs/): a database table of a report, known by its name.
package com.crystaldecisions.sdk.occa.report.data;

public class Table {

	private String name;
	private ConnectionInfo connectionInfo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}

	public void setConnectionInfo(ConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}
}
