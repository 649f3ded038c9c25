/*
 * Drives Actions > Set Config File twice from the main window. The first time it picks another
 * config file: its changed diagnostic name must appear as the third table row, and its path must
 * become Utilities.configFile. The second time it picks a path that does not exist. That choice
 * must leave configFile unchanged and put an error line on the console.
 */
package garteno.framework;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.junit.After;
import org.junit.Test;

public class SetConfigFileTest {

	@After
	public void after() {
		Gui.done();
	}

	@Test
	public void anotherConfigRebuildsTheTableAndAMissingOneIsRefused() throws Exception {
		Utilities.configFile = Gui.config("<splashscreen>true", "<splashscreen>false").getPath();
		final File other = Gui.config("<name>InfoView</name>", "<name>Web Logon Page</name>");
		// Built from the other config's path plus ".missing", so it names a file this test never
		// creates.
		final File missing = new File(other.getPath() + ".missing");
		Gui.onShell("Logon", logon -> Gui.click(logon, "Logon"));
		Gui.onMainWindow(() -> true, main -> {
			Gui.choose(other.getAbsolutePath());
			Gui.menu("Actions", "Set Config File");
			assertEquals("+Web Logon Page", Gui.rows().get(2));
			assertEquals(other.getAbsolutePath(), Utilities.configFile);

			Gui.choose(missing.getAbsolutePath());
			Gui.answer(SWT.OK);
			Gui.menu("Actions", "Set Config File");
			assertEquals(other.getAbsolutePath(), Utilities.configFile);
			assertEquals("Cannot set the Config File.  Please try again.", AppGui.console.getItem(AppGui.console.getItemCount() - 1));
			Gui.menu("File", "Exit");
		});
		// Runs the GUI. The handlers registered above act on the logon shell and the main window,
		// and File > Exit ends the run before the seen list is checked.
		AppGui.createContents();
		assertEquals(Arrays.asList("Logon", "Set Config File", "Set Config File", "Config File Setting error: Config File cannot be found"),
				Gui.seen.subList(0, 4));
	}
}
