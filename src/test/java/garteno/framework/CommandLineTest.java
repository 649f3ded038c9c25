/*
 * Runs GarteNo.main with six arguments, so the tool logs on and runs at once. The main window is
 * answered only once the log line shows; its rows are then kept and it exits.
 */
package garteno.framework;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class CommandLineTest {

	@After
	public void after() {
		Gui.done();
	}

	@Test
	public void goodArgumentsLogOnAndRunAtOnceIntoTheNamedLogFile() throws Exception {
		String config = Gui.config("<splashscreen>true", "<splashscreen>false").getPath();
		final File log = new File(File.createTempFile("log", ".xml").getPath() + ".cli.xml");
		log.deleteOnExit();
		final List<String> rows = new ArrayList<>();
		Gui.onMainWindow(() -> RunAllTest.written(log), main -> {
			rows.addAll(Gui.rows());
			Gui.menu("File", "Exit");
		});
		GarteNo.main(new String[] { "Administrator", "", "localhost", "Enterprise", config, log.getPath() });

		assertEquals(StartTest.FIVE_CHECKED, rows);
		// The sixth argument also sets logFilePath to the absolute parent folder of the named
		// file.
		assertEquals(log.getAbsoluteFile().getParent(), Log.logFilePath);
		assertEquals(RunAllTest.FIVE_LOGGED, RunAllTest.logged(log));
	}
}
