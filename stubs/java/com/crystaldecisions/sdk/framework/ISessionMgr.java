// Stand-in for the reporting server SDK (stubs/): logs a user on to the stand-in server.
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;

public interface ISessionMgr {

	IEnterpriseSession logon(String user, String password, String system, String authentication) throws SDKException;
}
