package garteno.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.CePropertyID;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.pluginmgr.IPluginInfo;
import com.crystaldecisions.sdk.properties.IProperties;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Utilities Class
 * This class is made of a set of utility methods that are used throughout
 * the application.  It is also used to parse the configuration file.
 */
public class Utilities {
	/**
	 * Shared by every caller; each cmsQuery call overwrites it and returns this same field.
	 */
	private static IInfoObjects collection;
	/**
	 * Holds the node list from the latest getXmlNodeList call; totalClasses reads its length after
	 * xmlParse has set it.
	 */
	private static NodeList nl;
	private static String elementValue;
	public static String eCmsQuery;
	/**
	 * Resolved against the working directory the tool is started from.
	 */
	public static String configFile = "./TestClasses.xml";
	public static int nodeListInstance = 0;
	public static Integer iterExec;
	
	/**
	 * cmsQuery
	 * Query CMS and return an InfoObjectCollection
	 * @return 
	 * InfoObjects containing results of the query or null
	*/
	public static IInfoObjects cmsQuery(String query) {	
		// Returns null when the query throws, and keeps the SDK message in eCmsQuery for the
		// caller to report.
		try {
			collection = Auth.infoStore.query(query);
		} catch (SDKException e) {
			eCmsQuery = e.getMessage();
			collection = null;
		}
		return collection;
	}	
	
	/**
	 * getXmlNodeList
	 * Get a nodeList object containing all elements with the given tag name in the XML file
	 * @return
	 * NodeList object containing the matching elements in the XML file
	 */
	public static NodeList getXmlNodeList(String elementTagName) {
		//get a factory
		try {
			// The file is read and parsed again on every call, so edits to it are picked up by the
			// next lookup.
			File file = new File(configFile);
			if (file.isFile()) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// do not resolve external entities from the configuration file
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(file);
				nl = doc.getElementsByTagName(elementTagName);
			}
			else {
				System.out.println("Configuration XML file cannot be found.  Please check that the path is correct.");
				// A missing file ends the whole process instead of letting tests run without
				// configuration.
				System.exit(0);
			}
		}
		catch (ParserConfigurationException | SAXException | IOException ie) {
			System.out.println("Cannot parse configuration file.  Please check that the format is correct.");
			System.exit(0);
		}
		return nl;			
	}
			
	/**
	 * xmlParse
	 * Extracts data from configuration XML file
	 * @return
	 * the string data from the XML file
	 */
	public static String xmlParse(String elementTagName, int elementIndex) {
		
		try {
			// The index counts every element with this tag in the whole file, not within one class
			// entry; index 2 means the third such tag in document order.
			nl = getXmlNodeList(elementTagName);
			if (nl.item(elementIndex).getNodeType() == Node.ELEMENT_NODE) {
	            Element el = (Element) nl.item(elementIndex);
	            // Only the first child node is read and trimmed, so "<number> 12 </number>" gives
	            // "12"; an empty element throws here and the method returns null.
	            elementValue = el.getChildNodes().item(0).getNodeValue().trim();
			}
	    }
		catch (Throwable e) {
			// Any failure, including an index past the end of the list, yields null.
			return null;
		}
		return elementValue;
	}
	
	/**
	 * totalClasses
	 * Count the total number of Test Classes
	 * @return
	 * The total number of Test classes
	 */
	static int totalClasses() {
		// Called so that nl holds every class element; the count comes from nl, not from the
		// returned string.
		xmlParse("class", 0);
		return nl.getLength();
	}
	
	/**
	 * getTestName
	 * Get the Test Name string from the XML document
	 * @return
	 * the string data containing the Test Name
	 */
	public static String getTestName(int classIndex) {
		// Matches the intended test only if every entry has exactly one name element, in the same
		// order as the class elements; the same holds for the getters below.
		return xmlParse("name", classIndex);
	}
	
	/**
	 * getTestNumber
	 * Get the test number for the Test from the XML document
	 * @return
	 * the string form of the Test Number
	 */
	public static String getTestNumber(int classIndex) {
		return xmlParse("number", classIndex);
	}
	
	/**
	 * getTestDesc
	 * Get the Test Desription from the XML document
	 * @return
	 * the string data containing the Test Description
	 */
	public static String getTestDesc(int classIndex) {
		return xmlParse("description", classIndex);
	}
	
	/**
	 * getTestClass
	 * Get the test class value from the XML document
	 * @return
	 * the string data containing the test class value
	 */
	public static String getTestClass(int classIndex) {
		return xmlParse("class", classIndex);
	}
	
	/**
	 * getTestSet
	 * Get the test set name for the Test from the XML document
	 * @return
	 * the string data containing the Test Set name
	 */
	public static String getTestSet(int classIndex) {
		return xmlParse("testSet", classIndex);
	}
	
	/**
	 * getParent
	 * Get the test set parent name from XML document
	 * @return
	 * the string data containing the Test Set name
	 */
	public static String getParent(int classIndex) {
		return xmlParse("parent", classIndex);
	}
	
	/**
	 * getIterExecute
	 * Store the iteration execution number
	 * @return
	 * the stored number of executions
	 */
	public static Integer getIterExecute(Integer execute) {
		iterExec = execute;
		return iterExec;
	}
	
	/** 
	 * getObjectID
	 * Use the info store to look up an object on the CMS by name and prog ID
	 * @return
	 * the ID of the object, or 0 if it was not found
	*/
	public static int getObjectID(String name, String progID) {
		
		IInfoObjects resultObjects = null;
		// Takes the ID of the first match; other objects with the same name and prog ID are
		// ignored, and 0 means none was found or the query failed.
		String query = "Select SI_ID From CI_INFOOBJECTS Where (SI_PROGID = '" + progID + "' AND SI_NAME = '" + name + "')";
		//query the repo to check if the object is there 
		try {
			resultObjects = Auth.infoStore.query(query);
		} catch (SDKException e) {
			
			e.printStackTrace();
			return 0;
		}
		
		//if it is, take its ID
		int appID = 0;
		if (!(resultObjects.isEmpty())) { 
			appID = ((IInfoObject)resultObjects.get(0)).getID();
		}
		
		return appID;
	}
	
	/** 
	 * removeObject
	 * Use the info store to remove an object from the CMS
	 * @return
	 * true if successful
	*/
	public static boolean removeObjectID(String name, String progID) {
		
		IInfoObjects resultObjects = null;
		String query = "Select SI_ID From CI_INFOOBJECTS Where (SI_PROGID = '" + progID + "' AND SI_NAME = '" + name + "')";
		
		try {
			resultObjects = Auth.infoStore.query(query);
		} catch (SDKException e) {
			e.printStackTrace();
			return false;
		}

		//delete the object
		if (!(resultObjects.isEmpty())) { 
			try {
				((IInfoObject) resultObjects.get(0)).deleteNow();
			} catch (SDKException e) {
				e.printStackTrace();
				return false;
			}
		}
		
		// Reached both after a deletion and when no object matched; only the first match is ever
		// deleted.
		return true;
	}
	
    /** 
	 * createTestFolder
	 * Use the info store to add an folder to the CMS to test creating a report document
	 * @return
	 * the foldert ID that was added to the CMS
	*/
	public static int createTestFolder(String strFolderName, String strFolderDesc) {
		
		IInfoObject newObj = null;
		int folderID = 0;
	
		try {
			// Adding the folder plugin info to an empty collection yields a new folder object at
			// index 0.
			IPluginInfo pi = Auth.infoStore.getPluginMgr().getPluginInfo("CrystalEnterprise.Folder");
			IInfoObjects objs =  Auth.infoStore.newInfoObjectCollection();
	        objs.add(pi);
            newObj = (IInfoObject) objs.get(0);
	        newObj.setTitle(strFolderName);
	        newObj.setDescription(strFolderDesc);
	        folderID = newObj.getID();
	        IProperties props = newObj.properties();
	        props.setProperty(CePropertyID.SI_PARENTID, 0);
			AppGui.updateConsole("Creating 'Diagnostic Test Folder' on the CMS...");
			// Nothing is written to the CMS until this commit; on an SDKException the returned ID
			// stays 0.
			Auth.infoStore.commit(objs);
		} catch (SDKException e) {
			e.printStackTrace();
		}
		
		return folderID;
	}
	
}
