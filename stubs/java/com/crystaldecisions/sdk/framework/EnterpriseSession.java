// Stand-in for the reporting server SDK (stubs/): a session on the in-memory stand-in server.
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;

import standin.Cms;

class EnterpriseSession implements IEnterpriseSession {

	private final String user;
	private boolean loggedOn = true;

	EnterpriseSession(String user) {
		this.user = user;
	}

	public Object getService(String name) throws SDKException {
		return getService("", name);
	}

	public Object getService(String server, String name) throws SDKException {
		if (!loggedOn) {
			throw new SDKException("The session of " + user + " has been logged off.");
		}
		return Cms.get().service(name, this::isLoggedOn);
	}

	boolean isLoggedOn() {
		return loggedOn;
	}

	public void logoff() {
		loggedOn = false;
	}
}
