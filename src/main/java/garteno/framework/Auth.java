package garteno.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;

/**
 * Auth Class
 * Logs on to and off of the CMS and keeps the session and its InfoStore service for the tests.
 */
public class Auth {

	/**
	 * The message of the last failed log on.
	 */
	public static String error = "";

	public static IInfoStore infoStore;

	private static IEnterpriseSession enterpriseSession;

	/**
	 * logOn
	 * Log on to the CMS and keep the session
	 * @return
	 * true if the log on worked
	 */
	public static boolean logOn(String user, String password, String system, String authentication) {
		error = "";
		try {
			IEnterpriseSession session = CrystalEnterprise.getSessionMgr().logon(user, password, system, authentication);
			infoStore = (IInfoStore) session.getService("InfoStore");
			enterpriseSession = session;
			return true;
		} catch (SDKException e) {
			error = e.getMessage();
			return false;
		}
	}

	/**
	 * logOff
	 * Log off the current session; does nothing when already logged off
	 */
	public static void logOff() {
		if (enterpriseSession != null) {
			enterpriseSession.logoff();
			enterpriseSession = null;
			infoStore = null;
		}
	}

	/**
	 * @return the current session, or null while logged off
	 */
	public static IEnterpriseSession getEnterpriseSession() {
		return enterpriseSession;
	}
}
