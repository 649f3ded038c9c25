// Stand-in for the reporting server SDK (stubs/): how a table reaches its data; only recorded, never used to connect.
package com.crystaldecisions.sdk.occa.report.data;

import com.crystaldecisions.sdk.occa.report.lib.PropertyBag;

public class ConnectionInfo {

	private PropertyBag attributes;
	private String userName;
	private String password;
	private ConnectionInfoKind kind;

	public void setAttributes(PropertyBag attributes) {
		this.attributes = attributes;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setKind(ConnectionInfoKind kind) {
		this.kind = kind;
	}
}
