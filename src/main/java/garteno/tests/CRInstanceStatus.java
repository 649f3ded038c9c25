package garteno.tests;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;

import garteno.framework.AppGui;
import garteno.framework.TestParent;
import garteno.framework.Utilities;

/**
 * CRInstanceStatus Class
 * This class will contain the code to find out if the Crystal Report being run is finished or not
 */
public class CRInstanceStatus implements TestParent{
	
	/**
	 * The phrase returned by getTestException, set by GetScheduleStatus.
	 */
	protected String scheduleStat = "";
	static IInfoObjects infoObjects;
	static IInfoObject infoObject;
	
	protected String error = "";
	protected int exceptionCount;
	/**
	 * This Method returns a phrase describing the status of a Crystal Report being scheduled
	 * @return
	 * String
	 */
    String getStatusPhrase(int state) {
    	// These codes match the checks in GetScheduleStatus; any other value is reported as
    	// unknown.
    	switch (state) {
    	case 8: 
    		return "Scheduling results of this Crystal Report is in pause mode";
    	case 9:
    		return "Scheduling results of this Crystal Report is in pending mode";
    	case 0:
    		return "This Crystal Report instance is still running, you must wait until it completes";
    	case 1:
    		return "Scheduling of this Crystal Report has successfully completed";
    	case 3:
    		return "Scheduling this Crystal Report has Failed";
    	default:
    		return "Status of scheduling this Crystal Report is unknown";
    	}
    }
    /**
     * This Method queries the CMS for the scheduled Crystal Report Instance
     * It polls every 5 seconds, up to 20 times, until the instance has succeeded or failed
     * @return
     * Returns the status of the currently running report which is after the scheduling of the  Crystal Reports.
     */
    public Integer GetInstanceResults(){
            
    	int pollCount = 0;
    	
    	// Both IDs come from ScheduleCrystalReport statics, so that test must have found and
    	// scheduled the report first; if they were never set this line throws and run() counts an
    	// exception.
    	final Integer oldJobIdV = new Integer(ScheduleCrystalReport.crJobId);
    	final Integer newJobIdV = new Integer(ScheduleCrystalReport.newJobId);

        String query = "SELECT SI_SCHEDULE_STATUS FROM CI_INFOOBJECTS WHERE SI_PARENTID='"+ oldJobIdV +"' AND SI_NEW_JOB_ID='"+ newJobIdV +"'";
        Integer status = null;

        // this is part of the catch, it waits for about 5 seconds between query searches       
        AppGui.updateConsole("Waiting for scheduling status to be completed...");
        // Sleeps before each query, so even a finished job costs at least 5 seconds. The loop ends
        // on status 1 or 3, or after 20 polls, about 100 seconds.
        do{
        	try {
				Thread.sleep(5000);
			}
			 catch (InterruptedException e) {}
                 // Execute the query to check for the latest Crystal Report
                 pollCount++;
                 // A failed query returns null and an empty result makes get(0) throw; both end in
                 // the catch in run().
                 infoObjects = Utilities.cmsQuery(query);
                 infoObject = (IInfoObject)infoObjects.get(0);
                 
                 infoObject.getSchedulingInfo();
                 String stat= infoObject.properties().getProperty("SI_SCHEDULE_STATUS").getValue().toString(); 
                 // A non-numeric status also throws here.
                 status = new Integer(stat);
          //This do-while loop waits for the status of the crystal report to either be successful execution
          //or unsuccessful execution. 
        }while(status.intValue() != 1 && 
                    (status.intValue() != 3 && pollCount !=20));
        
        return status;
    	
    }
    /**
     * This Method gets the status and sets the flag to either successful or unsuccessful
     * @return
     * boolean result 
     */
    public boolean GetScheduleStatus(){
//  the flag of what we are looking for 
      boolean result = false;
//      Get the status of the last run Crystal Reports by calling the GetInstanceResults method 
      Integer status = GetInstanceResults();
      // Only status 1 is success; every other code, including a job still running when polling
      // stops, adds to exceptionCount.
      if(status.intValue() == 1) {
    	  scheduleStat = getStatusPhrase(status);
    	  AppGui.console.add("Scheduling Status has completed");
    	  result = true;
    	}
    	else if (status.intValue() == 3) {
    		scheduleStat = getStatusPhrase(status);
    	  AppGui.console.add("Scheduling Status has failed");
    	  exceptionCount++;
    	}
    	else if (status.intValue() == 8) {
    		scheduleStat = getStatusPhrase(status);
    	  AppGui.console.add("Scheduling Status has paused");
    	  exceptionCount++;
    	}
    	else if (status.intValue() == 9) {
    		scheduleStat = getStatusPhrase(status);
    	  AppGui.console.add("Scheduling Status is pending");
    	  exceptionCount++;
    	}
    	else if (status.intValue() == 0) {
    		scheduleStat = getStatusPhrase(status);
    	  AppGui.console.add("Scheduling Status is running");
    	  exceptionCount++;
    	}
    	else {
    		scheduleStat = getStatusPhrase(status);
    	  AppGui.console.add("Scheduling Status is unknown");
    	  exceptionCount++;
    	}
    	return result;
    	
    }
       
	
    /**
     * Get the status of the Crystal Report Instance being produced on the server
     * @return
     * true if no exception
     * false if exception
     */
    public boolean run() {
    	try {
	    	//Check the scheduling status of a report on the server
	    	// check to see if the report has finished running or either an error has occurred	    
    		GetScheduleStatus();
    		} catch(Throwable e) {
	    		error = e.getMessage();
	    		exceptionCount++;
    		}
    	
    	// if there is no exception return true
    	if(exceptionCount == 0)
    		return true;
    	else return false;
    	}
    	
    /**
     * Return the exception of the run
     */
    public String getTestException(){
		// The status phrase, then the message of an exception caught in run(), if any.
		return scheduleStat + error;
	}
	
}
