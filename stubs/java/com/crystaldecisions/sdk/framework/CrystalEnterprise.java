// Stand-in for the reporting server SDK (stubs/): the entry point that hands out the session manager.
package com.crystaldecisions.sdk.framework;

public class CrystalEnterprise {

	public static ISessionMgr getSessionMgr() {
		return new ISessionMgr() {
			public IEnterpriseSession logon(String user, String password, String system, String authentication)
					throws com.crystaldecisions.sdk.exception.SDKException {
				standin.Cms.get().logon(user, password, system, authentication);
				return new EnterpriseSession(user);
			}
		};
	}
}
