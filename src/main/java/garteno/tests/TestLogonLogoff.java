package garteno.tests;

import garteno.framework.AppGui;
import garteno.framework.Auth;
import garteno.framework.TestParent;

public class TestLogonLogoff implements TestParent
{

	public TestLogonLogoff()
	{

	}

	/**
	 * A failed log on, or any Throwable from logging off or on, fails the test, and Auth.error
	 * then supplies the message.
	 */
	public boolean run()
	{
		try
		{
			Auth.logOff();
			return Auth.logOn(AppGui.strUser, AppGui.strPassword, AppGui.strSystem,
					AppGui.strAuth);
		} catch (Throwable t)
		{
			return false;
		}
	}

	public String getTestException()
	{
		return Auth.error;
	}
}
