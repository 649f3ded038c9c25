/*
 * Starts the program as its "gui" argument does. It checks the logon dialog's defaults (user,
 * empty password, Enterprise authentication), logs on, and records the main window's table rows
 * once before exiting. Afterwards the rows must be the five diagnostics, all checked, the user
 * must be kept, the display must be disposed and the session must be gone.
 */
package garteno.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class StartTest {

	static final List<String> FIVE_CHECKED = Arrays.asList("+Log On / Log Off", "+Stop / Start Servers", "+InfoView",
			"+Crystal Reports Tier", "+Web Intelligence Tier");

	@After
	public void after() {
		Gui.done();
	}

	@Test
	public void guiShowsTheLogonDialogThenTheFiveDiagnosticsChecked() {
		// Collected in a list because the handler runs inside main, and the assertion on these
		// rows can only run after main returns.
		final List<List<String>> rows = new java.util.ArrayList<>();
		Gui.onShell("Logon", logon -> {
			assertEquals("Administrator", AppGui.user.getText());
			assertEquals("", AppGui.password.getText());
			assertEquals("Enterprise", AppGui.auth.getText());
			Gui.click(logon, "Logon");
		});
		Gui.onMainWindow(() -> true, main -> {
			rows.add(Gui.rows());
			Gui.menu("File", "Exit");
		});
		GarteNo.main(new String[] { "gui" });

		assertEquals(Arrays.asList(FIVE_CHECKED), rows);
		assertEquals("Administrator", AppGui.strUser);
		assertTrue(AppGui.display.isDisposed());
		assertNull(Auth.getEnterpriseSession());
	}
}
