/*
 * Opens the saved diagnostic document through the Web Intelligence report engine to check that it
 * can be viewed. run() passes when opening throws nothing, or when there is no enterprise session.
 * Any Throwable appends to the static error and fails the step. getWebiDoc finds the document by
 * the same name and kind lookup and queries its id, name and parent.
 */
package garteno.tests;

import com.businessobjects.rebean.wi.DocumentInstance;
import com.businessobjects.rebean.wi.ReportEngine;
import com.businessobjects.rebean.wi.ReportEngines;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;

import garteno.framework.AppGui;
import garteno.framework.Auth;
import garteno.framework.TestParent;
import garteno.framework.Utilities;

public class WebiViewDoc implements TestParent
{
	static IInfoObjects webiDocs;
	String reportName = "Diagnostic Web Intelligence Document Test";
	String testFolderName = "Diagnostic Test Folder";
	private static String error = "";
	
	public WebiViewDoc(){}
	
	public boolean viewWebiDoc()
	{
		try
		{
			if (Auth.getEnterpriseSession() != null)
			{
				AppGui.updateConsole("Initializing Web Intelligence Report Engine for viewing...");

				ReportEngine engine = ((ReportEngines) Auth.getEnterpriseSession().getService("ReportEngines"))
						.getService(ReportEngines.ReportEngineType.WI_REPORT_ENGINE);
				engine.setLocale("en_US");
				
				// Finds the document's id by its name and the WebI kind.
				int intObjectID = Utilities.getObjectID(reportName, "CrystalEnterprise.Webi");

				AppGui.updateConsole("Opening Web Intelligence Document for viewing...");
				
				DocumentInstance document = engine.openDocument(intObjectID);
				
				if (document == null)
				{
				}

			}
			// Also reached without a session, so the step passes without opening anything.
			return true;
		}
		
		catch (Throwable t)
		{
			error = error + "\n-  Error viewing Web Intelligence Document. " + t.getMessage() + " ";
			return false;
		}
	}
	
	public boolean run()
	{	
		if (viewWebiDoc())
		{
			return true;
		}
		
		else
		{				
			return false;
		}
	}
	
	public String getTestException()
	{
		return error;

	}
	
	public IInfoObjects getWebiDoc()
	{
		try
		{
			webiDocs = Utilities.cmsQuery("SELECT SI_ID, SI_NAME, SI_PARENTID FROM CI_INFOOBJECTS WHERE SI_ID = " + Utilities.getObjectID(reportName, "CrystalEnterprise.Webi"));
		}
		
		catch(Exception e)
		{
			error = error + "\n-  Problem retrieving Web Intelligence Document. " + e.getMessage() + " ";
		}
		// If the query throws, the earlier static result is returned, or null when there was none.
		return webiDocs;
	}
}
