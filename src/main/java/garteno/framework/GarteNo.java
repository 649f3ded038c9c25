package garteno.framework;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.StandardOpenOption;
import java.util.Vector;

/**
 * GarteNo Class
 * Starts the Diagnostic Tool, in gui mode or with the log on details on the command line, and holds
 * the tests of the table and their totals.
 */
public class GarteNo {

	/**
	 * From the command line; null in gui mode.
	 */
	public static String user;
	public static String password;
	public static String system;
	public static String authtype;
	/**
	 * "now" when the command line asks for an immediate run.
	 */
	public static String run;

	/**
	 * One test per row of the table, in row order.
	 */
	public static Vector<TestParent> testCollection = new Vector<TestParent>();

	public static int totalTestsPassed = 0;
	public static int totalTestsFailed = 0;

	/**
	 * Held for the life of the process, so a second copy on this machine finds it taken.
	 */
	static FileLock instanceLock;

	static final File LOCK_FILE = new File(System.getProperty("java.io.tmpdir"), "garteNo.lock");

	public static int getTestsPassed() {
		return totalTestsPassed;
	}

	public static int getTestsFailed() {
		return totalTestsFailed;
	}

	/**
	 * testCollection
	 * Build the tests from the config file: one for each class entry without a parent
	 */
	public static void testCollection() {
		Vector<TestParent> tests = new Vector<TestParent>();
		for (int i = 0; i < Utilities.totalClasses(); i++) {
			if (Utilities.getParent(i) == null) {
				try {
					tests.add((TestParent) Class.forName("garteno.tests." + Utilities.getTestClass(i)).getDeclaredConstructor().newInstance());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create test class " + Utilities.getTestClass(i), e);
				}
			}
		}
		testCollection = tests;
	}

	/**
	 * Takes the lock of this machine's copy; when another copy holds it, AppGui is told so.
	 */
	static void checkInstance() {
		if (instanceLock != null) {
			return;
		}
		try {
			instanceLock = FileChannel.open(LOCK_FILE.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE).tryLock();
		} catch (IOException | OverlappingFileLockException e) {
			instanceLock = null;
		}
		if (instanceLock == null) {
			AppGui.strInstanceExists = "Another copy of the Diagnostic Tool is already running on this machine.";
		}
	}

	public static void main(String[] args) {
		if (args.length == 1 && args[0].equals("gui")) {
			// log on through the dialog
		} else if (args.length >= 4 && args.length <= 6) {
			user = args[0];
			password = args[1];
			system = args[2];
			authtype = args[3];
			if (args.length > 4) {
				Utilities.configFile = args[4];
			}
			if (args.length > 5) {
				Log.logFile = args[5];
				Log.logFilePath = new File(args[5]).getAbsoluteFile().getParent();
			}
			run = "now";
		} else {
			AppGui.printUsage();
		}
		checkInstance();
		AppGui.createContents();
	}
}
