/*
 * Each test traps System.exit, then checks the status the tool ends with, the dialogs met and,
 * where asked, what it printed. The cases are a wrong password from the dialog, the config file or
 * the command line, a wrong argument count, a malformed config file and a second running copy.
 */
package garteno.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The ways the tool refuses to go on, each ending the program before its main window opens.
 */
public class RefusedTest {

	/**
	 * The server's refusal, expected after whatever prefix names where the log on details came
	 * from.
	 */
	static final String REFUSED = "Enterprise authentication could not log you on. Please make sure your logon information is correct.";

	@Before
	public void trapExit() throws Exception {
		// Set before each test so that no System.exit ends the JVM; done() removes the trap.
		Gui.trapExit();
		Utilities.configFile = Gui.config("<splashscreen>true", "<splashscreen>false").getPath();
	}

	@After
	public void after() {
		Gui.done();
	}

	/** Runs the tool to its end and returns its exit status. */
	static String exitOf(Runnable tool) {
		// The trap's checkExit puts "System.exit(status)" in the message, so reaching the throw
		// below means the tool returned without ending.
		try {
			tool.run();
		} catch (SecurityException exit) {
			return exit.getMessage();
		}
		throw new AssertionError("the program did not end");
	}

	@Test
	public void wrongPasswordInTheDialogShowsTheServersMessageAndCancelEnds() {
		Gui.onShell("Logon", logon -> {
			// The first try uses a wrong password. The next two answers expect the error box, then
			// a Logon dialog with its password field emptied.
			AppGui.password.setText("wrong");
			Gui.click(logon, "Logon");
		});
		Gui.answer(SWT.OK);
		Gui.onShell("Logon", logon -> {
			assertEquals("", AppGui.password.getText());
			Gui.click(logon, "Cancel");
		});
		assertEquals("System.exit(0)", exitOf(AppGui::logOnDialog));
		assertEquals(Arrays.asList("Logon", "Log on error: " + REFUSED, "Logon"), Gui.seen);
		assertNull(Auth.getEnterpriseSession());
	}

	@Test
	public void wrongPasswordInTheConfigFileEnds() throws Exception {
		Utilities.configFile = Gui.config("<splashscreen>true</splashscreen>", "<splashscreen>false</splashscreen>"
				+ "<user>Administrator</user><password>wrong</password><system>localhost</system><authtype>Enterprise</authtype>").getPath();
		Gui.answer(SWT.OK);
		assertEquals("System.exit(0)", exitOf(AppGui::createContents));
		assertEquals(Arrays.asList("Log on error: Unable to log on using configuration file.  " + REFUSED), Gui.seen);
	}

	@Test
	public void wrongPasswordOnTheCommandLineEnds() {
		Gui.answer(SWT.OK);
		// Five arguments: the fifth names the config file, and no log file is given.
		assertEquals("System.exit(0)", exitOf(() -> GarteNo.main(new String[] { "Administrator", "wrong", "localhost", "Enterprise", Utilities.configFile })));
		assertEquals(Arrays.asList("Log on error: Unable to log on using command line parameters.  " + REFUSED), Gui.seen);
	}

	/** Runs the tool to its end and returns its exit status, a line break, then what it printed. */
	static String exitAndPrintedOf(Runnable tool) {
		// System.out is restored in finally, so later tests print to the console even when the
		// tool throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			return exitOf(tool) + "\n" + printed;
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void aWrongArgumentCountPrintsTheUsage() {
		// Two arguments fit none of main's cases (exactly one "gui", or four to six), so the usage
		// is expected with status 1.
		String ended = exitAndPrintedOf(() -> GarteNo.main(new String[] { "Administrator", "" }));
		assertTrue(ended, ended.startsWith("System.exit(1)\n")
				&& ended.contains("java -jar garteNo.jar [username] [password] [system] [authentication] [ConfigFile] [LogFile]"));
	}

	@Test
	public void aMalformedConfigFileEndsWithItsMessage() throws Exception {
		// Dropping the closing root tag makes the file unparseable.
		Utilities.configFile = Gui.config("</diagnosticConfig>", "").getPath();
		String ended = exitAndPrintedOf(AppGui::createContents);
		assertTrue(ended, ended.startsWith("System.exit(0)\nCannot parse configuration file."));
	}

	@Test
	public void aSecondCopyShowsTheInstanceError() throws Exception {
		// Releases any lock this JVM took in an earlier main call, so the child process can take
		// it.
		if (GarteNo.instanceLock != null) {
			GarteNo.instanceLock.release();
			GarteNo.instanceLock = null;
		}
		String java = System.getProperty("java.home") + "/bin/java";
		Process first = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "garteno.framework.GarteNo", "gui").start();
		try (FileChannel lock = FileChannel.open(GarteNo.LOCK_FILE.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
			// Polls up to 200 times at 100 ms until tryLock returns null, which means the child
			// holds the lock; if that never happens, the test goes on anyway.
			for (int tries = 0; tries < 200; tries++) {
				FileLock free = lock.tryLock();
				if (free == null) {
					break;
				}
				free.release();
				Thread.sleep(100);
			}
			Gui.answer(SWT.OK);
			assertEquals("System.exit(0)", exitOf(() -> GarteNo.main(new String[] { "gui" })));
		} finally {
			first.destroyForcibly();
			AppGui.strInstanceExists = "";
		}
		assertEquals(Arrays.asList("Instance Error: Another copy of the Diagnostic Tool is already running on this machine."), Gui.seen);
	}
}
