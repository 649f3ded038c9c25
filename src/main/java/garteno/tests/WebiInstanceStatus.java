/*
 * Polls the CMS for the status of the instance that ScheduleWebiDoc scheduled, using its static
 * job ids, and turns the final status code into a phrase. run() calls GetScheduleStatus, which
 * calls GetInstanceResults and checks the code it returns. Only status 1 passes, and every other
 * code raises exceptionCount. getTestException returns the phrase followed by any exception
 * message.
 */
package garteno.tests;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;

import garteno.framework.AppGui;
import garteno.framework.TestParent;
import garteno.framework.Utilities;

public class WebiInstanceStatus implements TestParent
{

	protected String scheduleStat = "";
	protected IInfoObjects webiInfoObjects;
	protected IInfoObject webiInfoObject;
	protected String error = "";
	protected int exceptionCount = 0;
	
	// Status codes: 0 running, 1 completed, 3 failed, 8 paused, 9 pending
	String getStatusPhrase(int statusCode)
	{
		String phrase;
		switch (statusCode)
		{
	
			case 1:
			{
				phrase = "Scheduling of Web Intelligence Report has successfully Completed";
				break;
			}
	
			case 3:
			{
				phrase = "Scheduling this Web Intelligence Report has Failed";
				break;
			}
		
	
			case 9:
			{
				phrase = "Scheduling this Web Intelligence Report is in Pending mode";
				break;
			}
	
			case 0:
			{
				phrase = "This Web Intelligence Report instance is still Running";
				break;
			}
			
			case 8:
			{
				phrase = "Scheduling this Web Intelligence Report is in Pause mode";
				break;
			}
			
			default:
			{
				phrase = "Status of Scheduling Web Intelligence Report is unknown";
				break;
			}
		}
		
		return phrase;
	}
	
	public Integer GetInstanceResults()
	{
		String status;
		int i = 0;
		Integer intStatus;
		// If ScheduleWebiDoc set no ids, these conversions throw NumberFormatException, which
		// run() catches and counts as a failure.
		Integer parentId = new Integer(ScheduleWebiDoc.webiJobId);
		Integer newParentId = new Integer(ScheduleWebiDoc.newWebiJobId);
		// Selects the instance whose parent is the scheduled document and whose SI_NEW_JOB_ID
		// matches the new job.
		String queryString = "SELECT SI_SCHEDULE_STATUS FROM CI_INFOOBJECTS WHERE SI_PARENTID='"
				+ parentId + "' AND SI_NEW_JOB_ID='" + newParentId + "'";

		AppGui.updateConsole("Waiting for scheduling Web Intelligence Document status to be completed...");
		
		do
		{
			// Sleeps 5 s before each query, so even the first status is read only after a wait.
			try {Thread.sleep(5000);}catch (InterruptedException ie){}
			
			i = i + 1;
			webiInfoObjects = Utilities.cmsQuery(queryString);
			webiInfoObject = (IInfoObject) webiInfoObjects.get(0);
			webiInfoObject.getSchedulingInfo();
			status = webiInfoObject.properties().getProperty("SI_SCHEDULE_STATUS")
					.getValue().toString();
			intStatus = new Integer(status);
			} while (intStatus != 1 && intStatus != 3 && i != 20);	
			return intStatus;
	}
	
	public boolean GetScheduleStatus()
	{
		boolean success = true;		
		Integer status = GetInstanceResults();
			
		// Status 1 leaves success true. Each other branch records its phrase and one failure,
		// including the running, paused, pending and unknown cases.
		if (status==1)
		{
			scheduleStat = getStatusPhrase(status);
			AppGui.console.add("Web Intelligence Report Scheduling Status has completed");
			success = true;
		} else if (status==3){
			scheduleStat = getStatusPhrase(status);
			AppGui.console.add("Web Intelligence Report Scheduling Status has failed");
			success = false;
			exceptionCount++;
		} else if (status==8){
			scheduleStat = getStatusPhrase(status);
			AppGui.console.add("Web Intelligence Report Scheduling Status has paused");
			success = false;
			exceptionCount++;
		} else if (status==9){
			scheduleStat = getStatusPhrase(status);
			AppGui.console.add("Web Intelligence Report Scheduling Status is pending");
			success = false;
			exceptionCount++;
		} else if (status==0){
			scheduleStat = getStatusPhrase(status);
			AppGui.console.add("Web Intelligence Report Scheduling Status is running");
			success = false;
			exceptionCount++;
		} else {
			scheduleStat = getStatusPhrase(status);
			AppGui.console.add("Web Intelligence Report Scheduling Status is unknown");
			success = false;
			exceptionCount++;
		}

	return success;
	}
	
	public boolean run()
	{
		
		try
		{
			GetScheduleStatus();
		} catch (Throwable ex)
		{
			// Replaces error with the exception message and counts one failure.
			error = ex.getMessage();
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
	
	/**
	 * Returns the status phrase, then the message of an exception caught in run(), if any.
	 */
	public String getTestException()
	{
		return scheduleStat + error;
	}
}
