package garteno.framework;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.TableItem;

/**
 * DiagnosticRunnable Class
 * Runs the checked tests of the table in order on its own thread. The tests touch the widgets, so
 * each one runs on the display thread; the log file is written once all have run.
 */
public class DiagnosticRunnable implements Runnable {

	public void run() {
		final List<String[]> results = new ArrayList<String[]>();
		GarteNo.testCollection();
		GarteNo.totalTestsPassed = 0;
		GarteNo.totalTestsFailed = 0;

		int row = 0;
		for (int i = 0; i < Utilities.totalClasses(); i++) {
			if (Utilities.getParent(i) != null) {
				continue;
			}
			final int index = row++;
			// number, name, description, result and details, as Log writes them
			final String[] entry = { Utilities.getTestNumber(i), Utilities.getTestName(i), Utilities.getTestDesc(i), null, null };
			AppGui.display.syncExec(new Runnable() {
				public void run() {
					TableItem item = AppGui.testTable.getItem(index);
					if (!item.getChecked()) {
						return;
					}
					AppGui.updateConsole("Running " + entry[1] + "...");
					TestParent test = GarteNo.testCollection.get(index);
					boolean passed = test.run();
					entry[3] = passed ? "Passed" : "Failed";
					entry[4] = test.getTestException();
					if (passed) {
						GarteNo.totalTestsPassed++;
					} else {
						GarteNo.totalTestsFailed++;
					}
					item.setText(3, entry[3]);
					item.setData("Result: " + entry[3] + "\n\nDetails: " + (entry[4] == null ? "" : entry[4].trim()));
					AppGui.testTotal.setText("Passed: " + GarteNo.getTestsPassed() + "\t" + "Failed: " + GarteNo.getTestsFailed() + "\t" + "Total: " + GarteNo.testCollection.size());
					AppGui.updateConsole(entry[1] + ": " + entry[3]);
				}
			});
			if (entry[3] != null) {
				results.add(entry);
			}
		}

		String done;
		try {
			Log.write(results);
			done = "Log file written to " + Log.logFile;
		} catch (Exception e) {
			done = "Cannot write the log file " + Log.logFile + ".  " + e.getMessage();
		}
		final String message = done;
		AppGui.display.syncExec(new Runnable() {
			public void run() {
				AppGui.updateConsole(message);
			}
		});
	}
}
