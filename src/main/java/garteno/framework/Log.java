package garteno.framework;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Log Class
 * Writes the log file of a run as XML: the system, user and time of the run, then each test run.
 */
public class Log {

	/**
	 * Set by "Set Log File" or the command line; resolved against the working directory.
	 */
	public static String logFile = "./DiagnosticLog.xml";

	/**
	 * The folder of the log file.
	 */
	public static String logFilePath = ".";

	static final String[] FIELDS = { "number", "name", "description", "result", "details" };

	/**
	 * write
	 * Write the log of one run to logFile
	 * @param tests one entry per test run, its values in the order of FIELDS
	 */
	static void write(List<String[]> tests) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("diagnosticLog");
		doc.appendChild(root);
		root.setAttribute("system", String.valueOf(AppGui.strSystem));
		root.setAttribute("user", String.valueOf(AppGui.strUser));
		root.setAttribute("time", new Date().toString());
		for (String[] test : tests) {
			Element entry = doc.createElement("test");
			root.appendChild(entry);
			for (int i = 0; i < FIELDS.length; i++) {
				Element field = doc.createElement(FIELDS[i]);
				field.setTextContent(test[i] == null ? "" : test[i].trim());
				entry.appendChild(field);
			}
		}
		Transformer out = TransformerFactory.newInstance().newTransformer();
		out.setOutputProperty(OutputKeys.INDENT, "yes");
		out.transform(new DOMSource(doc), new StreamResult(new File(logFile)));
	}
}
