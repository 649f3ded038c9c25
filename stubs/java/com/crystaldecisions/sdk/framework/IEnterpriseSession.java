// Stand-in for the reporting server SDK (stubs/): a logged-on session and the services it hands out.
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;

public interface IEnterpriseSession {

	Object getService(String name) throws SDKException;

	Object getService(String server, String name) throws SDKException;

	void logoff();
}
