// Stand-in for the reporting server SDK (stubs/): one server process the stand-in runs.
package com.crystaldecisions.sdk.plugin.desktop.server;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

public interface IServer extends IInfoObject {

	boolean isAlive();

	String getServerKind();

	/** Action 2 stops the server, action 1 starts it. */
	void manageServer(int action, int timeout, String user, String password) throws SDKException;

	/** "Running" or "Stopped". */
	String getState();
}
