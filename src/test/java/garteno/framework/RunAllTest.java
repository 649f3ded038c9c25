/*
 * Logs on, picks the log file through Set Log File and runs all tests. Once the console shows the
 * log line and is scrolled to its end, it checks each row, the console order, the totals and the
 * layout; the helpers read the XML log back.
 */
package garteno.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ScrollBar;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RunAllTest {

	static final List<String> FIVE = Arrays.asList("Log On / Log Off", "Stop / Start Servers", "InfoView",
			"Crystal Reports Tier", "Web Intelligence Tier");

	/**
	 * FIVE in order, numbered from 1, as logged() renders each entry.
	 */
	static final List<String> FIVE_LOGGED = Arrays.asList("1 Log On / Log Off: Passed", "2 Stop / Start Servers: Passed",
			"3 InfoView: Passed", "4 Crystal Reports Tier: Passed", "5 Web Intelligence Tier: Passed");

	@After
	public void after() {
		Gui.done();
	}

	/** The log's entries, "number name: result". */
	static List<String> logged(File log) throws Exception {
		List<String> entries = new ArrayList<>();
		NodeList tests = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(log).getElementsByTagName("test");
		for (int i = 0; i < tests.getLength(); i++) {
			Element test = (Element) tests.item(i);
			// Each test element is expected to carry number, name and result children as Log.write
			// builds them; text() takes the first of each tag.
			entries.add(text(test, "number") + " " + text(test, "name") + ": " + text(test, "result"));
		}
		return entries;
	}

	static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent();
	}

	static boolean written(File log) {
		// DiagnosticRunnable prints this line only after Log.write succeeds, so it marks a
		// finished run.
		return AppGui.console.indexOf("Log file written to " + log.getPath()) >= 0;
	}

	/** Whether the console's scroll bar stands at its end, once its range holds every line. */
	static boolean scrolledToEnd() {
		ScrollBar bar = AppGui.console.getVerticalBar();
		// For example, 10 items of height 20 need a maximum of 200, which a thumb of 80 at
		// selection 120 reaches.
		return bar.getSelection() + bar.getThumb() == bar.getMaximum()
				&& bar.getMaximum() == AppGui.console.getItemCount() * AppGui.console.getItemHeight();
	}

	@Test
	public void runAllRunsTheRowsInOrderAndLogsThemToTheChosenFile() throws Exception {
		Utilities.configFile = Gui.config("<splashscreen>true", "<splashscreen>false").getPath();
		final File log = new File(File.createTempFile("log", ".xml").getPath() + ".chosen.xml");
		log.deleteOnExit();
		final List<String> results = new ArrayList<>();
		Gui.onShell("Logon", logon -> Gui.click(logon, "Logon"));
		Gui.onMainWindow(() -> true, main -> {
			Gui.choose(log.getPath());
			Gui.menu("Actions", "Set Log File");
			assertEquals(log.getPath(), Log.logFile);
			Gui.menu("Tests", "Run All Tests");
			// Queued while the first action runs, so it is tried on later timer ticks until the
			// run has finished.
			Gui.onMainWindow(() -> written(log) && scrolledToEnd(), done -> {
				for (int i = 0; i < 5; i++) {
					results.add(AppGui.testTable.getItem(i).getText(3));
					// Each test's console line must come after the previous test's; the first only
					// needs an index above 0.
					assertTrue(AppGui.console.indexOf(FIVE.get(i) + ": Passed") > (i == 0 ? 0 : AppGui.console.indexOf(FIVE.get(i - 1) + ": Passed")));
				}
				assertEquals("Passed: 5\tFailed: 0\tTotal: 5", AppGui.testTotal.getText());
				Rectangle console = AppGui.console.getBounds();
				assertTrue("the console ends inside the window", console.y + console.height <= AppGui.shell.getClientArea().height);
				Gui.menu("View", "Log File");
				Gui.menu("File", "Exit");
			});
		});
		AppGui.createContents();

		assertEquals(Arrays.asList("Passed", "Passed", "Passed", "Passed", "Passed"), results);
		assertEquals(FIVE_LOGGED, logged(log));
	}
}
