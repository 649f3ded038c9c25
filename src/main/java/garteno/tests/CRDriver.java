package garteno.tests;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.managedreports.IReportAppFactory;
import com.crystaldecisions.sdk.occa.report.application.ReportClientDocument;
import com.crystaldecisions.sdk.occa.report.data.ConnectionInfo;
import com.crystaldecisions.sdk.occa.report.data.ConnectionInfoKind;
import com.crystaldecisions.sdk.occa.report.data.DBField;
import com.crystaldecisions.sdk.occa.report.data.FieldValueType;
import com.crystaldecisions.sdk.occa.report.data.SpecialField;
import com.crystaldecisions.sdk.occa.report.data.SpecialFieldType;
import com.crystaldecisions.sdk.occa.report.data.Table;
import com.crystaldecisions.sdk.occa.report.data.TableJoinType;
import com.crystaldecisions.sdk.occa.report.data.TableLink;
import com.crystaldecisions.sdk.occa.report.definition.FieldObject;
import com.crystaldecisions.sdk.occa.report.definition.ISection;
import com.crystaldecisions.sdk.occa.report.definition.Paragraph;
import com.crystaldecisions.sdk.occa.report.definition.ParagraphElementKind;
import com.crystaldecisions.sdk.occa.report.definition.ParagraphElements;
import com.crystaldecisions.sdk.occa.report.definition.ParagraphTextElement;
import com.crystaldecisions.sdk.occa.report.definition.Paragraphs;
import com.crystaldecisions.sdk.occa.report.definition.TextObject;
import com.crystaldecisions.sdk.occa.report.lib.IStrings;
import com.crystaldecisions.sdk.occa.report.lib.PropertyBag;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKServerException;
import com.crystaldecisions.sdk.occa.report.lib.Strings;

import garteno.framework.AppGui;
import garteno.framework.Auth;
import garteno.framework.TestParent;
import garteno.framework.Utilities;

import java.util.Locale;

/**
 * CRDriver Class
 * This class will contain the code to test the Crystal Reports driver
 */
public class CRDriver implements TestParent{
		
	/**
	 * Static, so every CRDriver instance shares this one string; the text and save helpers append
	 * to it.
	 */
	static String error = "";	
	private ReportClientDocument oReportClientDocument = null;
	private IReportAppFactory oReportAppFactory = null;
		
	//Configurable Settings
	//Report Objects
	String testFolderName = "Diagnostic Test Folder";	
	String reportName = "Diagnostic Crystal Report Document Test";
	String testFolderDesc = "Test folder for the Diagnostic Tool";	
	static String rptDSNName = "Xtreme Sample Database 11.5";
	
	private boolean stateflag = true;
    
    /**
     * Start a Crystal Report
     * Create sample report with the test driver
     * create a table connection to a sample customer list reporte and add it to the report
     * save the report to the test folder on the CMS
     * @return
     * true if no exception
     * false if exception
     */
    public boolean run() {
    	// Any exception that escapes the helpers, including from the field helpers, ends the run
    	// as failed.
    	try {
    		//Add a CR Document to the Diagnostic Test folder on the CMS
    		AppGui.console.add("Creating Crystal Report...");

    		try {
	            // Both the RAS service and a new document must be obtained before any report
	            // definition work; each failure sets its own message and returns at once.
	            oReportAppFactory = (IReportAppFactory) Auth.getEnterpriseSession().getService("", "RASReportService");
            } catch (SDKException e) {
            	error = "\n-  Failed to get RAS service from the current CMS.";
	            return false;
            } 
            try {
	            // Locale.ENGLISH fixes the document locale regardless of the machine default.
	            oReportClientDocument = oReportAppFactory.newDocument(Locale.ENGLISH);
            } catch (SDKException e) {
	            error = "\n-  Failed to establish RAS connection on the current CMS.";
	            return false;
            }
            
            //Add the database table
	        //Add the XML datasource
            stateflag = addDatabaseTables(oReportClientDocument, rptDSNName, "", "", "",
                    "dataroot/Customer_Query");
            // A failed table add stops the run, because the detail field below names a field of
            // this table.
            if (!stateflag)
	            return false;
            
            //Add a header to the report with text 'Crystal Report Driver Testing'
            addTextField(oReportClientDocument, 3120, 120, 1911, 226, "Arial", false,
                    "Crystal Report Driver Testing",
                    oReportClientDocument.getReportDefController().getReportDefinition()
                            .getPageHeaderArea().getSections().getSection(0));
            //Add a detail field to the report with database field Customer_Name
            addDatabaseField(oReportClientDocument, 3120, 120, 1911, 226, "Arial", false,
                    FieldValueType.stringField, "dataroot/Customer_Query.Customer_Name",
                    oReportClientDocument.getReportDefController().getReportDefinition().getDetailArea()
                            .getSections().getSection(0));
            //Add the print date to the report header
            addSpecialField(oReportClientDocument, 0, 840, 1080, 216, "Arial", false,
                    SpecialFieldType.printDate, oReportClientDocument.getReportDefController().getReportDefinition()
                            .getPageHeaderArea().getSections().getSection(0));
            
            //Save the report to the default test folder
            saveCRReport();
            // if everything goes right return
            return stateflag;
        } catch (Throwable e)  {
            e.printStackTrace();            
            error += "\n-  Error creating Crystal Report. " + e.getMessage() + " ";
            return false;
        }	
    }
    
    /**
     * @param reportclientdocument
     * @param sDSNName
     * @param sDBName
     * @param sUserName
     * @param sPassword
     * @param sTableName
     * @return
     * @throws ReportSDKException
     */
    static boolean addDatabaseTables(ReportClientDocument reportclientdocument, String sDSNName, String sDBName,
            String sUserName, String sPassword, String sTableName) throws ReportSDKException {
        // The XML driver is named in the outer bag, and the source and schema locations go in a
        // nested bag stored under "QE_LogonProperties".
        ConnectionInfo xmlconnectioninfo = new ConnectionInfo();
        PropertyBag propertybag = new PropertyBag();
        PropertyBag xmlbag = new PropertyBag();
        xmlbag.putStringValue("HTTP(s) XML URL",
                "http://resources.businessobjects.com/support/downloads/samples/cr/customer_db/customer.xml");
        xmlbag.putStringValue("HTTP(s) Schema URL",
                "http://resources.businessobjects.com/support/downloads/samples/cr/customer_db/customer.xsd");
        propertybag.putStringValue("Database DLL", "crdb_xml.dll");
        propertybag.putStringValue("QE_DatabaseType", "XML");
        propertybag.put("QE_LogonProperties", xmlbag);
        xmlconnectioninfo.setAttributes(propertybag);
        xmlconnectioninfo.setUserName(sUserName);
        xmlconnectioninfo.setPassword(sPassword);
        xmlconnectioninfo.setKind(ConnectionInfoKind.CRQE);
        // Only a server-side failure becomes a false result with a message; other
        // ReportSDKException types reach the caller.
        try {
	        Table table = new Table();
	        table.setName(sTableName);
	        table.setConnectionInfo(xmlconnectioninfo);
	        // The table name is also the prefix of its field names, as in
	        // "dataroot/Customer_Query.Customer_Name".
	        reportclientdocument.getDatabaseController().addTable(table, null);
        } catch (ReportSDKServerException e) {
	        error = "\n-  Failed to add tables to test report from XML source.";
	        return false;
        }
        return true;
    }
    
    /**
     * @param reportclientdocument
     * @param sSourceTableAlias
     * @param sTargetTableAlias
     * @param sSourceFieldName
     * @param sTargetFieldName
     * @param tablejointype
     * @return
     * @throws ReportSDKException
     */
    static boolean addTableLink(ReportClientDocument reportclientdocument, String sSourceTableAlias,
            String sTargetTableAlias, String sSourceFieldName, String sTargetFieldName, TableJoinType tablejointype)
            throws ReportSDKException {
        // Each side holds a single field name, so this builds a one-column join between two table
        // aliases. Any failure replaces error and returns false.
        IStrings sqldatabasefields = new Strings();
        IStrings targetrecordset_fields = new Strings();
        sqldatabasefields.add(sSourceFieldName);
        targetrecordset_fields.add(sTargetFieldName);
        try {
        	 TableLink tablelink = new TableLink();
             tablelink.setSourceTableAlias(sSourceTableAlias);
             tablelink.setTargetTableAlias(sTargetTableAlias);
             tablelink.setSourceFieldNames(sqldatabasefields);
             tablelink.setTargetFieldNames(targetrecordset_fields);
             tablelink.setJoinType(tablejointype);
             reportclientdocument.getDatabaseController().addTableLink(tablelink);
        } catch (Exception e) {
        	error = "\n-  Failed to link tables \"" + sSourceTableAlias + "\" and \"" + sTargetTableAlias + "\" from \"" + rptDSNName + "\" data source.";
			return false;
		}        
        return true;
    }
    
    /**
     * @param reportclientdocument
     * @param nLeft
     * @param nTop
     * @param nWidth
     * @param nHeight
     * @param sFontName
     * @param bIsItalic
     * @param sTextValue
     * @param isection
     * @throws ReportSDKException
     */
    static void addTextField(ReportClientDocument reportclientdocument, int nLeft, int nTop, int nWidth, int nHeight,
            String sFontName, boolean bIsItalic, String sTextValue, ISection isection) throws ReportSDKException {
    	try {
	    	//Create a TextObject
	        TextObject textobject = new TextObject();
	        // The text sits in a chain: one text element in one paragraph in the paragraph list of
	        // the TextObject, all built before the object is added to the section.
	        Paragraphs paragraphs = new Paragraphs();
	        Paragraph paragraph = new Paragraph();
	        ParagraphElements paragraphelements = new ParagraphElements();
	        ParagraphTextElement paragraphtextelement = new ParagraphTextElement();
	        paragraphtextelement.setText(sTextValue);
	        paragraphtextelement.setKind(ParagraphElementKind.text);
	        paragraphelements.add(paragraphtextelement);
	        paragraph.setParagraphElements(paragraphelements);
	        paragraphs.add(paragraph);
	        textobject.setParagraphs(paragraphs);
	        textobject.setLeft(nLeft);
	        textobject.setTop(nTop);
	        textobject.setWidth(nWidth);
	        textobject.setHeight(nHeight);
	        //Add the text object to the specified section
	        reportclientdocument.getReportDefController().getReportObjectController().add(textobject, isection, -1);
        } catch (Exception e) {
        	// Appended and swallowed, so a missing header does not fail run().
        	error += "\n-  Failed to add text field to the temporary report. " + e.getMessage();
        }   
        return;
    }
    
    /**
     * @param reportclientdocument
     * @param nLeft
     * @param nTop
     * @param nWidth
     * @param nHeight
     * @param sFontName
     * @param bIsItalic
     * @param specialfieldtype
     * @param isection
     * @throws ReportSDKException
     */
    static void addSpecialField(ReportClientDocument reportclientdocument, int nLeft, int nTop, int nWidth, int nHeight,
            String sFontName, boolean bIsItalic, SpecialFieldType specialfieldtype, ISection isection)
            throws ReportSDKException {
        //Create a special field
        SpecialField specialfield = new SpecialField();
        // The kind is set first; the name and type copied below are read from the field after
        // that.
        specialfield.setSpecialType(specialfieldtype);
        //Create a FieldObject
        FieldObject fieldobject = new FieldObject();
        fieldobject.setDataSourceName(specialfield.getName());
        fieldobject.setFieldValueType(specialfield.getType());
        fieldobject.setLeft(nLeft);
        fieldobject.setTop(nTop);
        fieldobject.setWidth(nWidth);
        fieldobject.setHeight(nHeight);
        //Add the FieldObject to the specified section
        reportclientdocument.getReportDefController().getReportObjectController().add(fieldobject, isection, -1);
        return;
    }
    
    /**
     * @param reportclientdocument
     * @param nLeft
     * @param nTop
     * @param nWidth
     * @param nHeight
     * @param sFontName
     * @param bIsItalic
     * @param fieldvaluetype
     * @param sDatabaseFieldName
     * @param isection
     * @throws ReportSDKException
     */
    static void addDatabaseField(ReportClientDocument reportclientdocument, int nLeft, int nTop, int nWidth,
            int nHeight, String sFontName, boolean bIsItalic, FieldValueType fieldvaluetype,
            String sDatabaseFieldName, ISection isection) throws ReportSDKException {
        //Create a database field
        DBField dbfield = new DBField();
        dbfield.setName(sDatabaseFieldName);
        dbfield.setType(fieldvaluetype);
        //Create a FieldObject
        FieldObject fieldobject = new FieldObject();
        // The field object refers to the database field by its formula form, built from the name
        // set above. Exceptions here reach run(), which reports the run as failed.
        fieldobject.setDataSourceName(dbfield.getFormulaForm());
        fieldobject.setFieldValueType(dbfield.getType());
        fieldobject.setLeft(nLeft);
        fieldobject.setTop(nTop);
        fieldobject.setWidth(nWidth);
        fieldobject.setHeight(nHeight);
        //Add the FieldObject to the specified section
        reportclientdocument.getReportDefController().getReportObjectController().add(fieldobject, isection, -1);
        return;
    }
    
    /**
     * Return the exception of the run
     */
    public String getTestException(){
		// Returns the shared static text, including messages appended by earlier instances.
		return error;
	}
	
	/** 
	 * saveCRReport
	 * Save the report to the test folder on the CMS, creating the folder if needed
	 */
    private void saveCRReport(){
    	
    	// Failures here are recorded in error and clear stateflag, which run() returns.
    	try {
    		
    		AppGui.console.add("Saving Crystal Report...");
    		
    		// 0 is the not-found result of getObjectID, so a missing folder is created before
    		// saving.
    		int folderID = Utilities.getObjectID(testFolderName, "CrystalEnterprise.Folder");
    		if (folderID == 0) { 
    			AppGui.console.add("Test Folder not found...creating");
    			folderID = Utilities.createTestFolder(testFolderName, testFolderDesc);
    		}

    		AppGui.updateConsole("Saving Crystal Report Document to CMS...");

            try {
            	AppGui.console.add("Saving Crystal Report...rpt file");
                // Saved under a fixed name into the folder found or created above.
                oReportClientDocument.saveAs(reportName, folderID, 1);
            } catch (Exception e) {
	            error += "\n-  Error with temporary test report. " + e.getMessage() + " ";
	            stateflag = false;
            }
			      	   	
    	} catch (Throwable e) {
    		error += "\n-  Error saving Crystal Report document. " + e.getMessage() + " ";
    		stateflag = false;
			e.printStackTrace();			
		}
    }
}
