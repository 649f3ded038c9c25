/*
 * Runs the four Web Intelligence steps in order on fresh instances: create and save the document,
 * open it, schedule it, then poll the scheduled instance. The order matters because scheduling
 * writes the job ids that the status step reads. The whole run fails if any step returns false.
 */
package garteno.tests;

import garteno.framework.TestParent;

public class WebIntelligenceTier implements TestParent
{

	private WebiCreateDoc webiCreateDoc;
	private WebiViewDoc webiViewDoc;
	private ScheduleWebiDoc scheduleWebiDoc;
	private WebiInstanceStatus webiInstanceStatus;
	private String error = "";
	private int failedRuns = 0;

	public boolean run()
	{
		webiCreateDoc = new WebiCreateDoc();
		if (!webiCreateDoc.run())
		{
			failedRuns++;
		}

		webiViewDoc = new WebiViewDoc();
		if (!webiViewDoc.run())
		{
			failedRuns++;
		}

		scheduleWebiDoc = new ScheduleWebiDoc();
		if (!scheduleWebiDoc.run())
		{
			failedRuns++;
		}

		webiInstanceStatus = new WebiInstanceStatus();
		if (!webiInstanceStatus.run())
		{
			failedRuns++;
		}

		// Joins all four messages with spaces, including those of steps that passed.
		error = webiCreateDoc.getTestException() + " "
				+ webiViewDoc.getTestException() + " "
				+ scheduleWebiDoc.getTestException() + " "
				+ webiInstanceStatus.getTestException();

		if (failedRuns > 0)
		{
			return false;
		}

		return true;
	}

	public String getTestException()
	{
		return error;
	}
}
