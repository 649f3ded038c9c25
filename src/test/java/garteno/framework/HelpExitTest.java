/*
 * Logs on, opens both Help items and exits. The help box is expected to show AppGui.usage and the
 * about box to open, and afterwards the display is disposed and no session remains.
 */
package garteno.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

public class HelpExitTest {

	@After
	public void after() {
		Gui.done();
	}

	@Test
	public void bothHelpItemsOpenTheirDialogsAndExitEnds() throws Exception {
		Utilities.configFile = Gui.config("<splashscreen>true", "<splashscreen>false").getPath();
		final String[] help = new String[1];
		Gui.onShell("Logon", logon -> Gui.click(logon, "Logon"));
		Gui.onMainWindow(() -> true, main -> {
			// Each answer is queued before the menu item that opens its box, so the timer finds it
			// waiting once that box shows.
			Gui.onShell("Deployment Diagnostics Help", box -> {
				help[0] = ((Text) box.getChildren()[0]).getText();
				Gui.click(box, "OK");
			});
			Gui.menu("Help", "Deployment Diagnostics Help");
			Gui.onShell("About Deployment Diagnostic Tool", box -> Gui.click(box, "OK"));
			Gui.menu("Help", "About");
			Gui.menu("File", "Exit");
		});
		AppGui.createContents();

		assertEquals(Arrays.asList("Logon", "Deployment Diagnostics Help", "About Deployment Diagnostic Tool"), Gui.seen);
		assertEquals(AppGui.usage, help[0]);
		assertTrue(AppGui.display.isDisposed());
		assertNull(Auth.getEnterpriseSession());
	}
}
