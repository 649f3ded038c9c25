/*
 * Logs on through the dialog, unchecks every row but the first, runs all tests and double-clicks
 * two rows. Exactly one details box is expected, titled with the test that ran and holding its
 * result with empty details, and the log is expected to hold that single entry.
 */
package garteno.framework;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

public class DetailsTest {

	@After
	public void after() {
		Gui.done();
	}

	/**
	 * Sends DefaultSelection, the event a double-click raises on a table, with event.item set to
	 * the row so the listener knows which row was activated.
	 */
	static void doubleClick(int row) {
		Event event = new Event();
		event.item = AppGui.testTable.getItem(row);
		AppGui.testTable.notifyListeners(SWT.DefaultSelection, event);
	}

	@Test
	public void doubleClickingARowThatRanShowsItsLogDetails() throws Exception {
		Utilities.configFile = Gui.config("<splashscreen>true", "<splashscreen>false").getPath();
		final File log = File.createTempFile("log", ".xml");
		log.deleteOnExit();
		Log.logFile = log.getPath();
		final String[] details = new String[1];
		Gui.onShell("Logon", logon -> Gui.click(logon, "Logon"));
		Gui.onMainWindow(() -> true, main -> {
			for (int i = 1; i < 5; i++) {
				AppGui.testTable.getItem(i).setChecked(false);
			}
			Gui.menu("Tests", "Run All Tests");
		});
		Gui.onMainWindow(() -> RunAllTest.written(log), main -> {
			// Row 1 was unchecked before the run, so its result column stays empty.
			assertEquals("", AppGui.testTable.getItem(1).getText(3));
			doubleClick(1);
			// Queued just before the next double-click, so it waits for the box that double-click
			// opens.
			Gui.onShell("Log On / Log Off", box -> {
				details[0] = ((Text) box.getChildren()[0]).getText();
				Gui.click(box, "OK");
			});
			doubleClick(0);
			Gui.menu("File", "Exit");
		});
		AppGui.createContents();

		assertEquals(Arrays.asList("Logon", "Log On / Log Off"), Gui.seen);
		assertEquals("Result: Passed\n\nDetails: ", details[0]);
		assertEquals(Arrays.asList("1 Log On / Log Off: Passed"), RunAllTest.logged(log));
	}
}
