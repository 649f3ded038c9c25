package garteno.framework;

/**
 * TestParent Interface
 * Every diagnostic in garteno.tests implements it; one instance stands behind each row of the table.
 */
public interface TestParent {

	/**
	 * Runs the diagnostic
	 * @return true if it passed
	 */
	boolean run();

	/**
	 * The messages of the last run, written to the log file
	 */
	String getTestException();
}
