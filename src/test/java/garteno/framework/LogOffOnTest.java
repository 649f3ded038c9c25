/*
 * Logs on, then logs off and on again from the File menu. The table is expected to empty and
 * refill with five checked rows, and the Log On, Log Off and Run All items to swap their enabled
 * states.
 */
package garteno.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class LogOffOnTest {

	@After
	public void after() {
		Gui.done();
	}

	@Test
	public void logOffEmptiesTheTableAndLogOnRefillsIt() throws Exception {
		Utilities.configFile = Gui.config("<splashscreen>true", "<splashscreen>false").getPath();
		Gui.onShell("Logon", logon -> Gui.click(logon, "Logon"));
		Gui.onMainWindow(() -> true, main -> {
			assertFalse(AppGui.logOnItem.getEnabled());
			Gui.menu("File", "Log Off");
			assertNull(Auth.getEnterpriseSession());
			assertEquals(0, AppGui.testTable.getItemCount());
			assertTrue(AppGui.logOnItem.getEnabled());
			assertFalse(AppGui.logOffItem.getEnabled());
			assertFalse(AppGui.runAll.getEnabled());
			Gui.menu("File", "Log On");
			assertEquals(StartTest.FIVE_CHECKED, Gui.rows());
			assertFalse(AppGui.logOnItem.getEnabled());
			assertTrue(AppGui.logOffItem.getEnabled());
			assertTrue(AppGui.runAll.getEnabled());
			Gui.menu("File", "Exit");
		});
		// Answers the Logon dialog that the Log On menu item opens, since answers are used in
		// queue order.
		Gui.onShell("Logon", logon -> Gui.click(logon, "Logon"));
		AppGui.createContents();
		assertEquals(Arrays.asList("Logon", "Logon"), Gui.seen);
	}
}
