package garteno.tests;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.infostore.ISchedulingInfo;
import com.crystaldecisions.sdk.plugin.desktop.report.IReport;
import com.crystaldecisions.sdk.properties.IProperty;

import garteno.framework.AppGui;
import garteno.framework.Auth;
import garteno.framework.TestParent;
import garteno.framework.Utilities;

import org.w3c.dom.NodeList;

/**
 * ScheduleCrystalReport Class
 * This class will contain the code to test schedule a Crystal Report
 */
public class ScheduleCrystalReport implements TestParent {
	
	protected String error = "";
	/**
	 * Static and shared by every instance; run() clears it first and returns true only while it
	 * is 0.
	 */
	public static int exceptionCount;
	String CRparam;
	/**
	 * Read by CRInstanceStatus, with newJobId, to find the instance this schedule produced.
	 */
	public static String crJobId;
	public static String newJobId;
	int classNum = 0;
	
	ISchedulingInfo mSchedulingInfo;
	
	public ScheduleCrystalReport() {
	}
	
    /**
     * This Method queries the CMS for the Crystal Report named in the XML file (instances are excluded)
     * and schedules it to run right now
     * @return
     * always true; failures are recorded in the error and exceptionCount members
     */
    public boolean GetAndScheduleCrystalReport() {
    	
    	IInfoObjects iReports = null;
    	
    	try {
    		String simpleName = this.getClass().getSimpleName();
    		NodeList nl = Utilities.getXmlNodeList("class");
    		for (int j=0; j < nl.getLength(); j++) {
    			String className = Utilities.xmlParse("class", j);
    			if (className.compareTo(simpleName) == 0) classNum = j+1;
    		}
    		//get the report parameter from the XML file
    		CRparam = Utilities.xmlParse("parameter", classNum-1);
    		
    		//query for the CR document, instances are not included
    		String query = "SELECT * FROM CI_INFOOBJECTS WHERE SI_PROGID = 'CrystalEnterprise.Report' AND SI_NAME='" + CRparam + "'" + "AND SI_INSTANCE='false'";
    		// With no session nothing is queried and no error is recorded.
    		if (Auth.getEnterpriseSession()!=null){
    			IInfoStore infoStore = (IInfoStore)Auth.getEnterpriseSession().getService("InfoStore");

    			iReports = infoStore.query(query);
    			// check to see if the Crystal Report has been retrieved
    			if (iReports.size() > 0){
    				//Call the scheduleCRReports method
    				scheduleCRReports(iReports,infoStore);
    				AppGui.console.add(CRparam + " has been scheduled.");
    				// When several reports match, only the first is scheduled and its IDs are
    				// stored.
    				IInfoObject oDoc = (IInfoObject) iReports.get(0);

    				IProperty newJobID = oDoc.properties().getProperty("SI_NEW_JOB_ID");
    				IProperty CRjobID = oDoc.properties().getProperty("SI_ID");

    				newJobId = newJobID.getValue().toString(); 
    				crJobId = CRjobID.getValue().toString();
    			}
    			else {
    				// the report that was queried for was not found or does not exist on CMS. Or it is already an instance.
    				AppGui.console.add("Scheduling Crystal Report failed. --Document: \" " + CRparam + "\" "+ " not found.");
    				error = "\n-  Scheduling Crystal Report failed. --Document: \" " + CRparam + "\" "+ " not found.";
    				exceptionCount++;
    			}
    		}
    		
        } catch (SDKException e) {
        	AppGui.console.add("Scheduling Crystal Report failed. --Document: \" " + CRparam + "\" "+ " not found.");
        	error = "\n-  Scheduling Crystal Report failed. --Document: \" " + CRparam + "\" "+ e.getMessage();
        	exceptionCount++;
        }
        // Always true; callers learn of failure through exceptionCount and error.
        return true;
    }
    
	/** 
	 * scheduleCRReports
	 * Use the info store service to schedule an existing report
	 */
    private void scheduleCRReports(IInfoObjects objs, IInfoStore infoStore) throws SDKException
    {
        // Only the first object is configured, though the whole collection is passed to
        // schedule().
        IReport report = (IReport)objs.get(0);
        report.getReportFormatOptions().setFormat(3);
        mSchedulingInfo = report.getSchedulingInfo();
        mSchedulingInfo.setRightNow(true);
        mSchedulingInfo.setType(0);
        infoStore.schedule(objs);
    }

    /**
     * Get the Crystal Report named in the XML file and schedule it
     * @return
     * true if no exception
     * false if exception
     */
    public boolean run() {
    	exceptionCount = 0;
    	try {	    	
	    	//Get and schedule the Crystal Report named in the XML file
			GetAndScheduleCrystalReport();
    	} catch(Throwable e) {
    		// Reached only for non-SDK exceptions, since GetAndScheduleCrystalReport catches
    		// SDKException itself.
    		error =  "\n-  Failed to schedule Crystal Report --Document: \" " + CRparam + "\" "+ e.getMessage();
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
		return error;
	}

}
