/*
 * Puts log on details into the copied config file and expects the main window to open with no
 * dialog, listing the five tests checked, with the authentication kept as secEnterprise.
 */
package garteno.framework;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ConfigLogonTest {

	@After
	public void after() {
		Gui.done();
	}

	@Test
	public void aConfigFileWithUserLogsOnWithoutTheDialog() throws Exception {
		Utilities.configFile = Gui.config("<splashscreen>true</splashscreen>", "<splashscreen>false</splashscreen>"
				+ "<user>Administrator</user><password></password><system>localhost</system><authtype>Enterprise</authtype>").getPath();
		final List<List<String>> rows = new ArrayList<>();
		Gui.onMainWindow(() -> true, main -> {
			rows.add(Gui.rows());
			Gui.menu("File", "Exit");
		});
		AppGui.createContents();

		assertEquals(Arrays.asList(StartTest.FIVE_CHECKED), rows);
		// No onShell answer was queued, so an empty seen shows that no Logon dialog was met.
		assertEquals(Arrays.asList(), Gui.seen);
		assertEquals("secEnterprise", AppGui.strAuth);
	}
}
