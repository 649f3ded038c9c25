package garteno.tests;

import garteno.framework.TestParent;

/**
 * CrystalReportsTier Class
 * This class will run each of the Crystal Reports test classes in turn.
 * The run() method will return true to the main class if none of the tests failed;
 * the error member data is updated with any error messsages and the failedRuns
 * member data is incremented for each failed test.
 */
public class CrystalReportsTier implements TestParent {
	
	private CRDriver crDriver;
	private ScheduleCrystalReport crSchedule;
	private CRInstanceStatus crInstanceStatus;
	
	private String error = "";
	private int failedRuns = 0;
	
	public CrystalReportsTier() {
	}
	
	/**
	 * Start each test run
	 * @return true if no test failed
	 */
	public boolean run() {
		
		//initialize each package to perform the tests
		crDriver = new CRDriver();
		// Order matters: CRInstanceStatus reads the job IDs that ScheduleCrystalReport stores in
		// static fields. Each test runs even if an earlier one failed.
		if (!crDriver.run()) failedRuns++;
		crSchedule = new ScheduleCrystalReport();
		if (!crSchedule.run()) failedRuns++;
		crInstanceStatus = new CRInstanceStatus();
		if (!crInstanceStatus.run()) failedRuns++;
		
		//record any errors
		error = crDriver.getTestException() + " " + crSchedule.getTestException() + " " + crInstanceStatus.getTestException();
		
		//return the success of the tests as a boolean
		if (failedRuns > 0)
			return false;
		else
			return true;
	}
	
	/**
	 * print any errors from this tier
	 */
	public String getTestException(){
		return error;
	}
}
