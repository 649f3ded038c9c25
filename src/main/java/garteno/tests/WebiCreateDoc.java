/*
 * Builds a Web Intelligence document on the "eFashion" universe, saves it under a test folder, and
 * creates that folder when it is absent. run() calls buildDataProvider, createWebiReport and
 * saveWebiReport in that order, and they pass the document, query and dictionary through instance
 * fields. The steps append their messages to a static error that every instance shares and that
 * none of this code clears.
 */
package garteno.tests;

import com.businessobjects.rebean.wi.BlockAxis;
import com.businessobjects.rebean.wi.DataProvider;
import com.businessobjects.rebean.wi.DataProviders;
import com.businessobjects.rebean.wi.DataSource;
import com.businessobjects.rebean.wi.DataSourceObject;
import com.businessobjects.rebean.wi.Decoration;
import com.businessobjects.rebean.wi.DocumentInstance;
import com.businessobjects.rebean.wi.Query;
import com.businessobjects.rebean.wi.REException;
import com.businessobjects.rebean.wi.Report;
import com.businessobjects.rebean.wi.ReportBlock;
import com.businessobjects.rebean.wi.ReportBody;
import com.businessobjects.rebean.wi.ReportDictionary;
import com.businessobjects.rebean.wi.ReportEngines;
import com.businessobjects.rebean.wi.Table;
import com.businessobjects.rebean.wi.TableAxis;
import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;

import garteno.framework.AppGui;
import garteno.framework.Auth;
import garteno.framework.TestParent;
import garteno.framework.Utilities;

import java.awt.Color;

public class WebiCreateDoc implements TestParent
{
	/**
	 * Set only by buildDataProvider. If that step fails, doc stays null, and createWebiReport's
	 * NullPointerException is not an REException, so it escapes to run(), which returns false.
	 */
	private DocumentInstance doc;
	private Query query;
	private ReportDictionary reportDictionary;

	String reportName = "Diagnostic Web Intelligence Document Test";
	String testFolderName = "Diagnostic Test Folder";
	String testFolderDesc = "Test folder for the Diagnostic Tool";
	static String error = "";

	/**
	 * Returns the first universe with the given name, or null when none matches or the query
	 * throws. In buildDataProvider a null result causes a failure at getCUID that its Throwable
	 * catch records.
	 */
	public static IInfoObject getUniverse(IInfoStore iStore, String universeName)
	{
		IInfoObject univInfoObject = null;
		String query = "";
		IInfoObjects univInfoObjects;
		try
		{
			query = "SELECT SI_CUID FROM CI_APPOBJECTS WHERE (SI_NAME = '"
					+ universeName + "')" + " AND (SI_KIND = 'universe')";

			AppGui.updateConsole("Retrieving Universe...");
			univInfoObjects = iStore.query(query);

			if (univInfoObjects.size() > 0)
			{
				univInfoObject = (IInfoObject) univInfoObjects.get(0);
			}
		}

		catch (SDKException e)
		{
			error = "\n-  Error retrieving universe. " + e.getMessage();
			univInfoObject = null;
		}

		return univInfoObject;
	}

	public void buildDataProvider()
	{
		try
		{
			// Clears results from an earlier call, so a failed rebuild cannot leave an old
			// document in place for the later steps.
			doc = null;
			query = null;
			reportDictionary = null;

			// Opens a new document bound to the universe by passing "UnivCUID=" followed by that
			// universe's CUID.
			doc = ((ReportEngines) Auth.getEnterpriseSession().getService(
					"ReportEngines"))
					.getService(ReportEngines.ReportEngineType.WI_REPORT_ENGINE)
					.newDocument(
							"UnivCUID="
									+ getUniverse(Auth.infoStore, "eFashion")
											.getCUID());

			DataProviders dataProviders = doc.getDataProviders();

			// Uses only the first data provider of the new document.
			DataProvider dataProv = dataProviders.getItem(0);
			DataSource dataSource = dataProv.getDataSource();

			query = dataProv.getQuery();

			// Looks up each object by name among the universe's classes. The five objects are
			// added to the query as result objects in this order.
			DataSourceObject yearObj = dataSource
					.getClasses().getChildByName("Year");
			DataSourceObject storeNameObj = dataSource
					.getClasses().getChildByName("Store name");
			DataSourceObject cityObj = dataSource
					.getClasses().getChildByName("City");
			DataSourceObject stateObj = dataSource
					.getClasses().getChildByName("State");
			DataSourceObject salesObj = dataSource
					.getClasses().getChildByName("Sales revenue");

			query.addResultObject(yearObj);
			query.addResultObject(storeNameObj);
			query.addResultObject(cityObj);
			query.addResultObject(stateObj);

			query.addResultObject(salesObj);

			AppGui.updateConsole("Building Web Intelligence Query...");
			// Running the query fills the document's dictionary, which is read just after and then
			// used by createWebiReport.
			dataProv.runQuery();

			reportDictionary = doc.getDictionary();

		} catch (Throwable e)
		{
			error = error + "\n-  Error creating Dataproviders. "
					+ e.getMessage() + " ";
		}
	}

	public void createWebiReport()
	{
		try
		{
			AppGui.updateConsole("Creating Web Intelligence Report...");
			Report report = doc.createReport(reportName);

			ReportBody reportBody = report.getReportBody();
			ReportBlock reportBlock = reportBody.createBlock();
			BlockAxis blockAxis = reportBlock.getAxis(TableAxis.HORIZONTAL);
			// Puts every dictionary expression on the block's horizontal axis, in dictionary
			// order, so the table has one column per query object.
			for (int i = 0; i < reportDictionary.getChildCount(); i++)
			{
				blockAxis.addExpr(reportDictionary.getChildAt(i));
			}

			// The cast assumes a new block is represented as a table.
			Table webiTable = (Table) reportBlock.getRepresentation();

			Decoration headerDeco = webiTable.getHeaderDecoration();

			// style 1 = bold
			modifyDecoration(headerDeco, "Arial", 8, 1, Color.BLUE);

			Decoration bodyDeco = webiTable.getBodyDecoration();

			// style 0 = plain
			modifyDecoration(bodyDeco, "Tahoma", 8, 0, Color.LIGHT_GRAY);

			// Applies the decoration changes to the document.
			doc.applyFormat();

		} catch (REException e)
		{
			error = error + "\n-  Error creating Web Intelligence Report. "
					+ e.getMessage() + " ";
		}
	}

	private boolean saveWebiReport()
	{
		try
		{
			int parentFolderId = Utilities.getObjectID(testFolderName,"CrystalEnterprise.Folder");
			// An id of 0 is taken to mean the folder does not exist, and a new folder's id is used
			// instead.
			if (parentFolderId == 0)
			{
				parentFolderId = Utilities.createTestFolder(testFolderName, testFolderDesc);
			}
			
			AppGui.updateConsole("Saving Web Intelligence Document to CMS...");
			// Saves under the report name in that folder.
			doc.saveAs(reportName, parentFolderId, null, null, true);

		} catch (Throwable e)
		{
			error = error
					+ "\n-  Error saving Web Intelligence document. "
					+ e.getMessage() + " ";
			return false;
		}
		return true;
	}

	private void modifyDecoration(Decoration deco, String fontName,
			int fontSize, int fontStyle, Color fontColor)
	{
		deco.getFont().setName(fontName);
		deco.getFont().setSize(fontSize);
		deco.getFont().setStyle(fontStyle);
		// The colour argument sets the cell background; the font colour is not changed.
		deco.getAttributes().setBackground(fontColor);
	}

	/**
	 * Returns false when an exception escapes a step or the document is not saved. Errors caught
	 * while building or formatting leave it true and show only through getTestException.
	 */
	public boolean run()
	{
		// Starts as true, so caught errors in the first two steps do not change the result; only
		// saveWebiReport or an escaping exception can make it false.
		boolean webiWasRun = true;
	
		try
		{
			buildDataProvider();
			createWebiReport();
			webiWasRun = saveWebiReport();
		} catch (Throwable ex)
		{
			webiWasRun = false;
		}
		return webiWasRun;
	}
	
	public String getTestException()
	{
		return error;

	}
}
