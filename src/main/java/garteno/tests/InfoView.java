package garteno.tests;

import garteno.framework.AppGui;
import garteno.framework.TestParent;
import garteno.framework.Utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.w3c.dom.NodeList;

/**
 * InfoView Class
 * This class will contain the code to test retrieving the InfoView logon page
 */
public class InfoView implements TestParent {
	
	private URL url;
	private static HttpURLConnection con;
	/**
	 * Replaced by the parameter from the configuration file in run().
	 */
	private static String WASHost = AppGui.strSystem;
	private static String error = "";
	int classNum = 0;
	
	public InfoView(){
	}
	
	/**
	 * Attempt a GET request on the InfoView logon page of the host specified in the XML file
	 * @return true if no exception
	 * @return false if exception
	 */
	public boolean run() {
		String simpleName = this.getClass().getSimpleName();
		NodeList nl = Utilities.getXmlNodeList("class");
		for (int j=0; j < nl.getLength(); j++) {
			String className = Utilities.xmlParse("class", j);
			// classNum is one past the matching index, so it stays 0 when no class matches and the
			// lookup below then uses index -1.
			if (className.compareTo(simpleName) == 0) classNum = j+1;
		}
		//get the URL parameter from the XML file
		WASHost = Utilities.xmlParse("parameter", classNum-1);
		boolean status = false;
			
			try {
				url = new URL("http://" + WASHost + "/InfoViewApp/logon.jsp");
				con = (HttpURLConnection)url.openConnection();
				con.setRequestMethod("GET");
				con.connect();

				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				StringBuffer html = new StringBuffer(256);
				String inputLine;

				while ((inputLine = in.readLine()) != null) {
					// Lines are joined with "\r", so the marker below is found only when it sits
					// on one line of the page.
					html.append(inputLine + "\r");
				}
				in.close();

				if (!html.toString().contains("Log On to InfoView")) {
					// A page without the marker is sent to the catch block, so it is reported the
					// same way as a connection failure.
					throw new NullPointerException();
				}
				else {
					AppGui.updateConsole("Successfully retrieved InfoView logon page.");
				}

				con.disconnect();
				status = true;
			}
			catch (Throwable e) {
				error =  "\n-  Could not retrieve InfoView logon page from  " + WASHost;
				if (con != null) con.disconnect();
				status = false;
			}	
		return status;
	}
	
	/**
	 * Return the exception of the run
	 */
	public String getTestException(){
		return error;
	}

}
