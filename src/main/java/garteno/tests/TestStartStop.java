/*
 * Stops every live server the CMS query returns, waits until all report "Stopped", then starts
 * them and waits until all report "Running". run() resets the failure list, message and count,
 * then calls stopSvrs before startSvrs. The server collection and the message and count fields are
 * static, so every instance shares them. Each failure adds a message to exceptionsList and raises
 * exceptionCount, run() passes only with a count of zero, and getTestException joins the list.
 */
package garteno.tests;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.plugin.desktop.server.IServer;

import garteno.framework.AppGui;
import garteno.framework.TestParent;
import garteno.framework.Utilities;

import java.util.Enumeration;
import java.util.Vector;

public class TestStartStop implements TestParent

{
	/**
	 * Replaced by every getSvrsCollection call, and the stop, start and polling loops all read it.
	 */
	static IInfoObjects servers;
	static IInfoObject server;
	public static String error;
	public static String exceptions;
	public static int exceptionCount = 0;
	private Vector<String> exceptionsList;

	public TestStartStop()
	{

	}

	public boolean run()
	{
		exceptionsList = new Vector<String>();
		exceptions = "";
		exceptionCount = 0;

		try
		{
			stopSvrs();
			startSvrs();
		} catch (Throwable t)
		{

			t.printStackTrace();
			error = "\n-  Cannot stop or start servers.  " + t;
			exceptionsList.addElement(error);
			exceptionCount++;
		}

		if (exceptionCount == 0)
		{
			return true;
		} else
		{
			return false;
		}
	}

	public IInfoObjects getSvrsCollection()
	{
		try
		{
			// Servers of kind 'aps' are left out of the query, so they are never stopped, started
			// or polled.
			servers = Utilities
					.cmsQuery("Select SI_SERVER_IS_ALIVE, SI_SERVER_KIND, SI_NAME, SI_FRIENDLY_NAME From CI_SYSTEMOBJECTS Where SI_PROGID='CrystalEnterprise.Server'AND SI_SERVER_KIND != 'aps'");

			if (servers.size() == 0)
			{
				AppGui.updateConsole("No servers or CMS found");
			}

		} catch (Exception e)
		{
			error = "\n-  Cannot perform CMS query" + String.valueOf(e.getCause());
			exceptionsList.addElement(e.getMessage());
			AppGui.updateConsole(error);
			exceptionCount++;
		}

		return servers;
	}

	public boolean stopSvrs()
	{

		// Sends the stop request only to servers that are alive and not of kind 'aps'. A failure
		// for one server is recorded and the loop goes on to the next.
		getSvrsCollection();
		for (int i = 0; i < servers.size(); i++)
		{
			server = (IInfoObject) servers.get(i);

			try
			{
				if (((IServer) server).isAlive()
						&& ((IServer) server).getServerKind().compareTo("aps") != 0)
				{

					((IServer) server).manageServer(2, 10, "", "");

					AppGui.updateConsole("Stopping Server " + server.getTitle()
							+ "...");

				}
			} catch (SDKException sdke)
			{

				error = "\n-  Cannot stop" + " - " + server.getTitle();
				exceptionsList.addElement(error + ".  " + sdke.getMessage());
				AppGui.updateConsole(error);
				exceptionCount++;
			}
	
		}

		int count = 0;
		int serverResults = 0;
		// Sized from the last query, and each polling pass fills it again from a fresh query.
		String serverStates[] = new String[servers.size()];

		AppGui.updateConsole("Waiting for servers to finish stopping...");

		do
		{
			getSvrsCollection();
			for (int i = 0; i < servers.size(); i++)
			{
				server = (IInfoObject) servers.get(i);
				serverStates[i] = ((IServer) server).getState()
						.toString();
			}

			serverResults = 0;

			for (int i = 0; i < serverStates.length; i++)
			{
				// Counts servers not yet "Stopped". The loop repeats until this count is zero.
				if (!"Stopped".equals(serverStates[i]))

				{
					serverResults = serverResults + 1;
				}

			}

			count++;
			// Gives up on the 25th pass before sleeping, so the wait has at most 24 sleeps of 5 s,
			// about 2 minutes.
			if (count > 24)
			{
				break;
			}

			try
			{
				Thread.sleep(5000);
			} catch (InterruptedException ie)
			{
				// An interruption only shortens this wait
			}
		} while (serverResults != 0);

		// serverResults is nonzero here only when the loop gave up, which is then counted as a
		// failure.
		if (serverResults == 0)
		{
			AppGui.updateConsole("Servers stopped successfully");
		}
		
		else
		{
			AppGui.updateConsole("Server(s) could not be stopped or timed out stopping");
		
			error = "\n-  Timed out stopping server(s)";
			exceptionsList.addElement(error);	
			AppGui.updateConsole(error);
			exceptionCount++;
		}
		
		return true;
	}
	public boolean startSvrs()
	{
		getSvrsCollection();

		for (int i = 0; i < servers.size(); i++)
		{
			server = (IInfoObject) servers.get(i);

		
				try
				{
					// Starts only servers that are not alive and not of kind 'aps'. A failure is
					// recorded with the exception detail, and the loop goes on.
					if (!((IServer) server).isAlive()
							&& ((IServer) server).getServerKind()
									.compareTo("aps") != 0)
					{
						((IServer) server).manageServer(1, 10, "", "");
						AppGui.updateConsole("Starting Server " + server.getTitle()
								+ "...");

					}
				} catch (SDKException sdke)
				{
					error = "\n-  Cannot start server" + " - " + server.getTitle();
					exceptionsList.addElement(error + ".  "
							+ sdke.getDetail());
					AppGui.updateConsole(error);
					exceptionCount++;

				}
		

		}


		int count = 0;
		int serverResults = 0;
		String serverStates[] = new String[servers.size()];

		AppGui.updateConsole("Waiting for servers to finish starting...");

		do
		{
			getSvrsCollection();
			for (int i = 0; i < servers.size(); i++)
			{
				server = (IInfoObject) servers.get(i);
				serverStates[i] = ((IServer) server).getState()
						.toString();
			}

			serverResults = 0;

			for (int i = 0; i < serverStates.length; i++)
			{
				if (!"Running".equals(serverStates[i]))

				{
					serverResults = serverResults + 1;
				}
			}

			try
			{
				// Sleeps before the count check, so even when every server is already "Running"
				// the loop waits 5 s once.
				Thread.sleep(5000);
			} catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}
			
			count++;
			// Breaks after the 49th sleep, so the start wait is at most about 245 s.
			if (count > 48)
			{
				break;
			}
		} while (serverResults != 0);

		if (serverResults == 0)
		{
			AppGui.updateConsole("Servers started successfully");
		}
	
		else
		{
			AppGui.updateConsole("Server(s) could not be started or timed out starting");
		
			error = "\n-  Timed out starting server(s)";
			exceptionsList.addElement(error);
			exceptionCount++;
		}

		return true;

	}

	/**
	 * exceptions is cleared only in run(), so each call appends the whole list to it again.
	 */
	public String getTestException()
	{
		String s;
		Enumeration<String> myEnumeration = exceptionsList.elements();

		while (myEnumeration.hasMoreElements())
		{
			s = myEnumeration.nextElement();
			exceptions = exceptions + s;
		}

		return exceptions;

	}
}
