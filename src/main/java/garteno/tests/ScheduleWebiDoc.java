/*
 * Looks up a Web Intelligence document by the name in its "parameter" entry of the XML
 * configuration, schedules it to run at once, and stores the scheduled job's ids in static fields.
 * run() clears the shared failure count, calls GetAndScheduleWebiDoc, and passes only when no
 * failure was counted, while error holds the message that getTestException returns.
 * WebiInstanceStatus reads the static webiJobId and newWebiJobId, so this step must run before
 * that one polls.
 */
package garteno.tests;

import com.businessobjects.sdk.plugin.desktop.webi.IWebi;
import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.infostore.ISchedulingInfo;
import com.crystaldecisions.sdk.properties.IProperty;

import garteno.framework.AppGui;
import garteno.framework.Auth;
import garteno.framework.TestParent;
import garteno.framework.Utilities;

import org.w3c.dom.NodeList;

public class ScheduleWebiDoc implements TestParent

{

	public String error = "";
	/**
	 * Static, so the count is shared by every instance; run() clears it first.
	 */
	public static int exceptionCount = 0;
	String webiparam;
	public static String webiJobId;
	public static String newWebiJobId;
	int classNum = 0;
	ISchedulingInfo schedInfo;

	public boolean GetAndScheduleWebiDoc()
	{
		IInfoObjects webiInfoObjects = null;

		try
		{
			String localClass = this.getClass().getSimpleName();
			NodeList classNodes = Utilities
					.getXmlNodeList("class");
			// classNum ends as the one-based index of the last "class" entry equal to this class's
			// simple name. For example, a match at entry 2 gives classNum 3, and the "parameter"
			// at index 2 is then read as the document name.
			for (int i = 0; i < classNodes.getLength(); i++)
			{
				if (Utilities.xmlParse("class", i).compareTo(
						localClass) == 0)
				{
					classNum = i + 1;
				}
			}
			webiparam = Utilities.xmlParse("parameter", (classNum - 1));
			// Asks only for the WebI object with that name whose SI_INSTANCE is false, which
			// excludes its scheduled instances.
			String queryString = "SELECT * FROM CI_INFOOBJECTS WHERE SI_PROGID = 'CrystalEnterprise.WebI' "
					+ "AND SI_NAME='"
					+ webiparam
					+ "'"
					+ "AND SI_INSTANCE='false'";

			// Without an enterprise session nothing is queried and no failure is counted, so run()
			// still passes.
			if(Auth.getEnterpriseSession() != null)
			{
				IInfoStore store = (IInfoStore) Auth.getEnterpriseSession()
						.getService("InfoStore");
				webiInfoObjects = store.query(queryString);
			

				if (webiInfoObjects.size() > 0)
				{
					scheduleReports(webiInfoObjects, store);
					AppGui.console.add(webiparam + " has been scheduled.");
					// The ids are read from the first result only after scheduling, and
					// WebiInstanceStatus builds its instance query from them.
					IInfoObject webiDoc = (IInfoObject) webiInfoObjects.get(0);
					IProperty propertyJob = webiDoc.properties().getProperty(
							"SI_NEW_JOB_ID");
					IProperty propertyId = webiDoc.properties().getProperty(
							"SI_ID");
					newWebiJobId = propertyJob.getValue().toString();
					webiJobId = propertyId.getValue().toString();

				} else
				{
					AppGui.console.add("Scheduling Web Intelligence Report failed. "
							+"--Document: \" "+webiparam+"\" " + " not found.");
					error = "\n-  Scheduling Web Intelligence Report failed. "
							+"--Document: \" "+webiparam+"\" " + " not found.";
					exceptionCount++;
				}
			}
		} catch (SDKException ex)
		{
			AppGui.console.add("Scheduling Web Intelligence Report failed. "
					+"--Document: \" "+webiparam+"\" " + " not found.");
			error = "\n-  Failed to schedule Web Intelligence Report. " +"--Document: \" "+webiparam+"\" "
					+ ex.getMessage();
			exceptionCount++;
		}

		// The result is always true; success or failure is reported only through exceptionCount
		// and error.
		return true;
	}

	public boolean run()
	{
		exceptionCount = 0;
		try
		{
			GetAndScheduleWebiDoc();
		} catch (Throwable ex)
		{
			error = "\n-  Failed to schedule Web Intelligence Report. " +"--Document: \" "+webiparam+"\" " + ex.getMessage();
			exceptionCount++;
		}

		if (exceptionCount == 0)
		{
			return true;
		}

		else
		{
			return false;
		}
	}

	private void scheduleReports(IInfoObjects webiInfos, IInfoStore store)
			throws SDKException
	{
		// Only the first result gets format and scheduling settings, but the whole collection is
		// handed to schedule.
		IWebi webi = (IWebi) webiInfos.get(0);
		webi.getWebiFormatOptions().setFormat(0);
		schedInfo = webi.getSchedulingInfo();
		// setRightNow(true) asks for the run to start immediately rather than at a set time.
		schedInfo.setRightNow(true);
		schedInfo.setType(0);
		store.schedule(webiInfos);

	}

	public String getTestException()
	{
		return error;
	}
}
