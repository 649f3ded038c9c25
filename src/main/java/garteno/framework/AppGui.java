/*
 * Builds and runs an SWT desktop window that logs a user on to a system, lists diagnostic tests in
 * a checkable table, starts them on a background thread and shows results and console lines. All
 * widgets, menu items and session credentials live in static fields shared by every method, and
 * the Display, main shell, table, total label and console list are created during class
 * initialization, before createContents lays them out. createContents picks a logon source
 * (command-line values held in GarteNo, then the config file, else the logon dialog), builds the
 * columns and menus, and then runs the event loop until the shell is disposed. logOnDialog and
 * openMsgBox each run a nested loop, so their callers block until the dialog closes.
 */
package garteno.framework;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class AppGui {

	/**
	 * The one Display every widget and dialog here is created on; because static initialization
	 * creates it, the thread that first touches AppGui becomes the SWT UI thread.
	 */
	public static Display display = new Display();

	public static Shell shell = new Shell(display, SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE);

	/**
	 * SWT.CHECK puts a checkbox in column 0 of each row, which is why test text goes into columns
	 * 1 and 2 and the result into column 3.
	 */
	public static Table testTable = new Table(shell, SWT.CHECK | SWT.MULTI | SWT.FULL_SELECTION
			| SWT.V_SCROLL | SWT.BORDER);

	/**
	 * Shows the passed, failed and total counts; rewritten by populateTable, createContents and
	 * the Log Off handler.
	 */
	public static Label testTotal = new Label(shell, SWT.BORDER | SWT.CENTER);

	/**
	 * Append-only log view; updateConsole adds lines and the Set Config File handler adds its
	 * error line here.
	 */
	public static List console = new List(shell, SWT.BORDER | SWT.V_SCROLL
			| SWT.H_SCROLL | SWT.MULTI);

	/**
	 * Kept static so the Log On and Log Off handlers can toggle each other's enabled state and
	 * that of runAll.
	 */
	public static MenuItem logOnItem;

	public static MenuItem logOffItem;

	public static MenuItem runAll;
	
	/**
	 * Text shown by the Help > About item through openMsgBox.
	 */
	static final String about =
		"Company Name:  " +
		"\tBusiness Objects an SAP Company\n\n" +
		"Product Name:  " +
		"\t\tDeployment Diagnostic Tool\n\n" +
		"Version:  " +
		"\t\t\t1.0\n\n" +
		"Product Type:  \n\n" +
		"Keycode:  \n\n" +
		"Copyright:  \n" +
		"© 2008 Business Objects. All rights reserved. Business Objects owns the following U.S. patents, which may cover products that are offered and licensed by Business Objects: 5,295,243; 5,339,390; 5,555,403; 5,590,250; 5,619,632; 5,632,009; 5,857,205; 5,880,742; 5,883,635; 6,085,202; 6,108,698; 6,247,008; 6,289,352; 6,300,957; 6,377,259; 6,490,593; 6,578,027; 6,581,068; 6,628,312; 6,654,761; 6,768,986; 6,772,409; 6,831,668; 6,882,998; 6,892,189; 6,901,555; 7,089,238; 7,107,266; 7,139,766; 7,178,099; 7,181,435; 7,181,440; 7,194,465; 7,222,130; 7,299,419; 7,320,122 and 7,356,779. Business Objects and the Business Objects logo, BusinessObjects, Business Objects Crystal Vision, Business Process On Demand, BusinessQuery, Cartesis, Crystal Analysis, Crystal Applications, Crystal Decisions, Crystal Enterprise, Crystal Insider, Crystal Reports, Crystal Vision, Desktop Intelligence, Inxight, the Inxight Logo, LinguistX, Star Tree, Table Lens, ThingFinder, Timewall, Let There Be Light, Metify, NSite, Rapid Marts, RapidMarts, the Spectrum Design, Web Intelligence, Workmail and Xcelsius are trademarks or registered trademarks in the United States and/or other countries of Business Objects and/or affiliated companies. Business Objects is an SAP company. SAP is the trademark or registered trademark of SAP AG in Germany and in several other countries. All other names mentioned herein may be trademarks of their respective owners. " +
		"\n";

	/**
	 * Text shown by the Help > Deployment Diagnostics Help item.
	 */
	static final String usage =
			"(1) To start running the Diagnostic Tool using the default test drivers, click on the 'Tests' menu item and select 'Run All Tests'.\n\n" +
			"(2) To change the location or filename of the configuration file, click on the 'Tests' menu item and select 'Set Config File'.\n\n" +
			"(3) To change the location or filename of the log file, click on the 'Tests' menu item and select 'Set Log File'.\n\n" +
			"(4) To view the resulting log file, click on the 'View' menu item and select 'Log File'. Alternatively, double-clicking on a test item once the Diagnostic Tool has finished running will open up a dialog box with the log details for that item.\n\n" +
			"(5) To Log on or off of a CMS, select the File menu item and select 'Log On' or 'Log Off'.";

	/**
	 * Set only after Auth.logOn succeeds, from the dialog, the command line or the config file.
	 */
	public static String strUser;

	public static String strPassword;

	/**
	 * Holds the authentication name with a "sec" prefix, so picking "LDAP" in the dialog stores
	 * "secLDAP".
	 */
	public static String strAuth;

	public static String strSystem;

	/**
	 * When logOnDialog finds this field holding anything other than its initial empty literal, it
	 * shows the text in a warning box and exits the process.
	 */
	public static String strInstanceExists = "";
	
	/**
	 * Directory of the save dialog; fileDialogSave rewrites it on every pass, including a cancel,
	 * and Set Log File copies it to Log.logFilePath only when a file was chosen.
	 */
	public static String selectedLogFilePath = "";

	public static String productVersion = "3.1";

	/**
	 * Logon dialog widgets, recreated on each logOnDialog call and static so the Logon button's
	 * listener can read them.
	 */
	public static Text user;

	public static Text password;

	public static Combo auth;

	public static Combo system;
	
	/**
	 * Shows an image centered on the primary monitor for delaySeconds seconds, then closes it; any
	 * RuntimeException, such as one from a missing image file, is swallowed so startup goes on
	 * without a splash.
	 */
	public static void splashScreen(){

		try {

		  //  See how long the splash screen should remain up (seconds)
		  int[] delaySeconds = { 3 };
		  // A relative path, so it resolves against the process working directory rather than the
		  // classpath.
		  Image image = new Image(display, "./griffin.JPG");
		  final GC gc = new GC(image);
		  gc.dispose();
		  final Shell splash = new Shell(SWT.ON_TOP);
		  final Label label = new Label(splash, SWT.NONE);
		  label.setImage(image);
		  // splash window always has the same size as the image
		  FormLayout layout = new FormLayout();
		  splash.setLayout (layout);
	      FormData data = new FormData ();
		  // Pinning the label's right and bottom edges at 100% lets pack() size the shell to
		  // exactly the image.
		  data.right = new FormAttachment (100,0);
		  data.bottom = new FormAttachment (100,0);
		  label.setLayoutData (data);
		  splash.pack();

		  // try to center the splash window
		  final Rectangle screen = display.getPrimaryMonitor().getBounds();
		  final Rectangle splashRect = splash.getBounds();
		  // Centering example: a 1920x1080 screen at (0,0) and a 400x300 splash give a location of
		  // (760, 390).
		  splash.setLocation(screen.x + (screen.width - splashRect.width) / 2, screen.y + (screen.height - splashRect.height) / 2);

		  // show the splash window
		  splash.open();

		  // Blocks the UI thread one second per pass without dispatching events; an interrupt is
		  // printed and the loop simply moves to the next second.
		  for( int i = 0; i < delaySeconds[0]; i++ ) {
			  try {
				  Thread.sleep(1000);
			  } catch( Throwable t ) {
			  	  t.printStackTrace(); // More than likely an InterruptedException 
			  }
		  }
		
		  // The image is owned here, so it is disposed right after the window that showed it.
		  splash.close();
		  image.dispose();

		} catch (RuntimeException e) { }
		
	}
	
	/**
	 * Creates a GUI msgbox to prompt user to browse to a file to open
	 * 
	 * @param action	- The desired action title of the Open File dialog
	 * @param type		- The desired file type of the Open File dialog
	 * @param startPath - The starting path of the Open File dialog
	 * @return			- String representing the path and name of the chosen file
	 */
	public static String fileDialogOpen(String action, String type, String startPath){
		String path = null;
		// A type of "xml" becomes the single filter "*.xml".
		String[] type_array = {"*." + type};
		FileDialog fd = new FileDialog(shell, SWT.OPEN);
		fd.setText(action);
		fd.setFilterPath(startPath);
		fd.setFilterExtensions(type_array);

		// FileDialog.open returns null when the user cancels, and that null is passed straight
		// back.
		path = fd.open();
		return path;
	}

	/**
	 * Creates a GUI msgbox to prompt user for the save file path
	 * 
	 * @param action	- The desired action title of the Save File dialog
	 * @param type		- The desired file type of the Save File dialog
	 * @param startPath - The starting path of the Save File dialog
	 * @return			- String representing the path and name of the chosen save file
	 */
	public static String fileDialogSave(String action, String type, String startPath){
		String path = null;
		String[] type_array = {"*." + type};
		FileDialog fd = new FileDialog(shell, SWT.SAVE);
		fd.setText(action);
		fd.setFilterPath(startPath);
		fd.setFilterExtensions(type_array);

		// Reopens the dialog until the user cancels, confirms replacing a writable existing file,
		// or a new file is created; declining the overwrite, an unwritable file, or a failed
		// create all loop back.
		boolean done = false;
		while (!done) {
			path = fd.open();
			selectedLogFilePath = fd.getFilterPath();
			if (path == null) {
				done = true;
			}
			else {
				File file = new File(path);
				if (file.exists()) {
					if (file.canWrite()) {
						MessageBox mb = new MessageBox(fd.getParent(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
						mb.setText("Overwrite Warning");
						mb.setMessage(path + " already exists. Do you want to replace it?");
						// Answering No leaves done false, so the dialog opens again.
						done = mb.open() == SWT.YES;
					}
					else {
						MessageBox mb = new MessageBox(fd.getParent(), SWT.ICON_WARNING | SWT.OK);
						mb.setText("File Warning");
						mb.setMessage("Cannot write to file " + path + ". Please verify file permissions " +
								"and attributes.");
						mb.open();
					}
				}
				else {
					// File was specified manually, so we will create it
					try {
						// Creates an empty file on disk before returning its path; if
						// createNewFile returns false, done stays false and the dialog reopens
						// without a message.
						if (file.createNewFile())
							done = true;
					}
					catch (IOException ioe) {
						MessageBox mb = new MessageBox(fd.getParent(), SWT.ICON_WARNING | SWT.OK);
						mb.setText("File Warning");
						mb.setMessage("Cannot create file at " + path + ". Please select another location.");
						mb.open();
					}
				}
			}
		}
		return path;
	}	
	
	/**
	 * Modal logon window that blocks until disposed. On success the entered values are copied into
	 * the static credential fields; Cancel exits the process, and the dispose listener exits it
	 * whenever the window goes away while Auth reports no session, including closing by the title
	 * bar.
	 */
	static void logOnDialog() {
		
		GridLayout gla = new GridLayout(2, false);
		gla.horizontalSpacing = 12;
		gla.verticalSpacing = 12;
		gla.marginWidth = 30;
		gla.marginHeight = 15;
		final Shell logon = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		logon.setText("Logon");
		// The size is set before centering so getBounds already reports 300x225.
		logon.setSize(300, 225);
		logon.setLayout(gla);
		
		final Rectangle rect1 = display.getPrimaryMonitor().getBounds();
		final Rectangle rect2 = logon.getBounds();
		logon.setLocation(rect1.x + (rect1.width - rect2.width) / 2, rect1.y + (rect1.height - rect2.height) / 2);
		
		Label lsys = new Label(logon, SWT.NONE);
		lsys.setText("System:");
		system = new Combo(logon, SWT.DROP_DOWN);
		GridData gd_system = new GridData(GridData.FILL_HORIZONTAL);
		gd_system.widthHint = 150;
		system.setLayoutData(gd_system);
		
		// Checked right after the System combo exists and before the other fields are built; when
		// it fires the process exits.
		if (strInstanceExists != ""){
			logon.setCursor(null);
			MessageBox mb = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
			mb.setText("Instance Error");
			mb.setMessage(strInstanceExists);
			mb.open();
			logon.close();
			System.exit(0);
		}		
		
		try {
			// Defaults the system to the local host name; on any failure an empty entry is added
			// so select(0) still has an item.
			system.add(InetAddress.getLocalHost().getHostName());
		} catch (Throwable t) {
			system.add("");
		}
		system.select(0);

		Label luser = new Label(logon, SWT.NONE);
		luser.setText("User:");
		user = new Text(logon, SWT.BORDER);
		user.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		user.setText("Administrator");

		Label lpass = new Label(logon, SWT.NONE);
		lpass.setText("Password:");
		password = new Text(logon, SWT.BORDER);
		password.setEchoChar('*');
		password.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		password.setText("");

		Label lauth = new Label(logon, SWT.NONE);
		lauth.setText("Authentication:");
		// READ_ONLY limits the choice to the four listed names, and getText returns the selected
		// one.
		auth = new Combo(logon, SWT.DROP_DOWN | SWT.READ_ONLY);
		auth.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		auth.add("Enterprise");
		auth.add("LDAP");
		auth.add("WinAD");
		auth.add("WindowsNT");
		auth.select(0);

		// Fills the first grid column so the button composite lands in the second column beside
		// the fields.
		new Label(logon, SWT.NONE); // dummy label; only want OK and cancel
		// buttons on the same row
		Composite grpComposite = new Composite(logon, SWT.NONE);
		GridLayout gl = new GridLayout(2, true);
		gl.horizontalSpacing = 20;
		grpComposite.setLayout(gl);
		
		// create OK button
		Button ok = new Button(grpComposite, SWT.PUSH);
		ok.setText("Logon");
		GridData gd_ok = new GridData(GridData.FILL_HORIZONTAL);
		gd_ok.widthHint = 70;
		ok.setLayoutData(gd_ok);
		
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				logon.setCursor(display.getSystemCursor(SWT.CURSOR_WAIT));
				// The "sec" prefix is added to the chosen name before the call, matching what is
				// stored in strAuth.
				if (Auth.logOn(user.getText(), password.getText(), system
						.getText(), "sec" + auth.getText())) {
					// Values are copied out before close(), because closing disposes the Text and
					// Combo widgets and their text can no longer be read.
					strUser = user.getText();
					strPassword = password.getText();
					strSystem = system.getText();
					strAuth = "sec" + auth.getText();
					// Closing disposes the shell and fires the dispose listener, which exits the
					// process unless Auth now reports a session.
					logon.close();
				} else {
					// On failure the dialog stays open with the password cleared and the wait
					// cursor removed.
					password.setText("");
					logon.setCursor(null);
					MessageBox mb = new MessageBox(shell, SWT.ICON_WARNING
							| SWT.OK);
					mb.setText("Log on error");
					mb.setMessage(Auth.error);
					mb.open();
				}
			}
		});

		// Pressing Enter in the dialog triggers Logon.
		logon.setDefaultButton(ok);
		
		// create cancel button
		Button cancel = new Button(grpComposite, SWT.PUSH);
		cancel.setText("Cancel");
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				logon.close();
				System.exit(0);
			}
		});
		
		// exit when the dialog goes away without a session
		logon.addListener(SWT.Dispose, new Listener() {

			public void handleEvent(Event event) {
				if (Auth.getEnterpriseSession() == null) {
					logon.close();
					System.exit(0);
				}

			}

		});

		logon.open();
		// Nested loop: the caller does not get control back until the dialog is disposed.
		while (!logon.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
			}
		
	}
	
	/**
	 * Rebuilds the table from the current test collection, resets the pass and fail counters to
	 * zero, and adds one checked row per class index whose parent is null, name in column 1 and
	 * description in column 2.
	 */
	public static void populateTable() {
		
		GarteNo.testCollection();
		
		testTable.removeAll();
		GarteNo.totalTestsPassed = 0;
		GarteNo.totalTestsFailed = 0;
			
		for(int i=0; i<Utilities.totalClasses(); i++) {
			if(Utilities.getParent(i) == null){
				TableItem item = new TableItem(testTable, SWT.NONE);
				item.setChecked(true);
				item.setText(1, Utilities.getTestName(i));
				item.setText(2, Utilities.getTestDesc(i));
			}
		}
		// Read after the reset, so the counts show zero with the collection size as total.
		testTotal.setText("Passed: " + GarteNo.getTestsPassed() + "\t" + "Failed: " + GarteNo.getTestsFailed() + "\t" + "Total: "+ GarteNo.testCollection.size());

	}
	
	static void createContents() {

		// Checking getLength first means xmlParse is only called when a splashscreen node exists;
		// only the exact text "true" shows the splash.
		if (Utilities.getXmlNodeList("splashscreen").getLength() > 0 && Utilities.xmlParse("splashscreen", 0).equals("true")) {
			splashScreen();
		}
		
		// Command-line values win over the config file, which wins over the dialog; a missing
		// password becomes an empty one.
		if (GarteNo.user != null) {
			
			if (GarteNo.password == null) {
				strPassword = "";
			} else {
				strPassword = GarteNo.password;
			}
			
			if (Auth.logOn(GarteNo.user, strPassword, GarteNo.system, "sec" + GarteNo.authtype)) {
				strUser = GarteNo.user;
				strSystem = GarteNo.system;
				strAuth = "sec" + GarteNo.authtype;
			} else {
				MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
				mb.setText("Log on error");
				mb.setMessage("Unable to log on using command line parameters.  " + Auth.error);
				mb.open();
				// A failed non-interactive logon is fatal: the message is shown and the process
				// exits.
				System.exit(0);
			}
		}
		else if (Utilities.getXmlNodeList("user").getLength() > 0) {
			strPassword = Utilities.xmlParse("password", 0);
			if (strPassword == null) {
				strPassword = "";
			}
			if (Auth.logOn(Utilities.xmlParse("user", 0), strPassword, Utilities
					.xmlParse("system", 0), "sec"
					+ Utilities.xmlParse("authtype", 0))) {
				strUser = Utilities.xmlParse("user", 0);
				strSystem = Utilities.xmlParse("system", 0);
				strAuth = "sec" + Utilities.xmlParse("authtype", 0);

			} else {
				MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR
						| SWT.OK);
				mb.setText("Log on error");
				mb.setMessage("Unable to log on using configuration file.  "
						+ Auth.error);
				mb.open();
				System.exit(0);
			}
		} else {
			// Returns only after a successful logon, since Cancel or closing without a session
			// exits the process.
			logOnDialog();
		}
		
		GridLayout gridLayout = new GridLayout();
		
		shell.setMinimumSize(572, 400);
		shell.setSize(572, 400);
		shell.setLayout(gridLayout);
		
		// set the icon
		try (InputStream in = AppGui.class.getClassLoader().getResourceAsStream("diagnostic_check.ico")) {
			// A missing or unreadable icon surfaces as an exception and is ignored, leaving the
			// default icon.
			Image img = new Image(display, in);
			shell.setImage(img);
		
		} catch (RuntimeException | IOException e) {
			
		}
		
		// Centering uses the bounds after setSize, so the 572x400 window is placed from those
		// numbers.
		final Rectangle rect1 = display.getPrimaryMonitor().getBounds();
		final Rectangle rect2 = shell.getBounds();
		int x = rect1.x + (rect1.width - rect2.width) / 2;
		int y = rect1.y + (rect1.height - rect2.height) / 2;
		shell.setLocation(x, y);
		
		shell.setText("Business Objects XI " + productVersion + "- Deployment Diagnostic Tool");

		GridData tableLayout = new GridData(GridData.FILL_HORIZONTAL);
		// Keeps the table about 85 pixels tall; the console, laid out with FILL_BOTH, takes the
		// remaining height.
		tableLayout.heightHint = 85;
		testTable.setLayoutData(tableLayout);

		testTable.setLinesVisible(true);
		testTable.setHeaderVisible(true);
		
		// Header-less fixed 25-pixel column that holds only the row checkboxes.
		final TableColumn columnCheck = new TableColumn(testTable, SWT.NONE);
		columnCheck.setWidth(25);
		columnCheck.setResizable(false);

		final TableColumn column1 = new TableColumn(testTable, SWT.LEFT);
		column1.setText("Test");
		column1.setWidth(125);
		
		final TableColumn column2 = new TableColumn(testTable, SWT.LEFT);
		column2.setText("Description");
		column2.setWidth(325);
		
		final TableColumn columnResult = new TableColumn(testTable, SWT.LEFT);
		columnResult.setText("Result");
		columnResult.setWidth(75);
		
		// On resize the Result column takes whatever width is left. Example: a 560-pixel client
		// area with no scrollbar gives 560 - (25 + 125 + 325) = 85 pixels.
		testTable.addControlListener(new ControlAdapter(){
			public void controlResized(final ControlEvent e){
				
				final Rectangle area = testTable.getClientArea();
				final Point preferredSize = testTable.computeSize (SWT.DEFAULT, SWT.DEFAULT);

			    int width = area.width;
			    // Rows taller than the visible area plus header mean a vertical scrollbar, whose
			    // width is taken off first.
			    if (preferredSize.y > area.height + testTable.getHeaderHeight ()) {
			   	// Subtract the scrollbar width from the total column width
			   	// if a vertical scrollbar will be required. 
			   	final Point vBarSize = testTable.getVerticalBar ().getSize ();
			   	width -= vBarSize.x;
			    }
			    final Point oldSize = testTable.getSize ();
			    
			    if (oldSize.x > area.width) {
			    	columnResult.setWidth(width - (columnCheck.getWidth()+column1.getWidth()+column2.getWidth()));
			    } else {
			    	columnResult.setWidth(width - (columnCheck.getWidth()+column1.getWidth()+column2.getWidth()));
			    }
			}
		});
		
		// After a run, double-clicking a row shows what the log holds for its test; DiagnosticRunnable
		// keeps that text on the row, so a row that has not run shows nothing.
		testTable.addListener(SWT.DefaultSelection, new Listener() {
			public void handleEvent(Event e) {
				if (e.item != null && e.item.getData() != null) {
					// Column 1 holds the test name, so it becomes the dialog title.
					openMsgBox(((TableItem) e.item).getText(1), (String) e.item.getData(), SWT.OK, 450, 300);
				}
			}
		});

		// Rows appear only when a logon produced a session; otherwise the table stays empty until
		// Log On succeeds.
		if (Auth.getEnterpriseSession() != null) {
			populateTable();
		}
		
		GridData infoLayout = new GridData(GridData.FILL_HORIZONTAL);
		testTotal.setLayoutData(infoLayout);
		if (Auth.getEnterpriseSession() != null){
			testTotal.setText("Passed: 0"
					+ "\t" + "Failed: 0" + "\t" + "Total: " + GarteNo.testCollection.size());
		}

		GridData logLayout = new GridData(GridData.FILL_BOTH);
		console.setLayoutData(logLayout);

		/**
		 * CREATE MENU OBJECTS
		 */

		// Create menu
		Menu menuBar = new Menu(shell, SWT.BAR);

		// File menu item
		MenuItem fileItem = new MenuItem(menuBar, SWT.CASCADE);
		fileItem.setText("File");
		// File menu items
		Menu fileMenu = new Menu(shell, SWT.DROP_DOWN);
		fileItem.setMenu(fileMenu);

		// Disabled while a session exists. Its handler reopens the logon dialog, which exits the
		// process if closed without a session, then fills the table and flips the menu states.
		logOnItem = new MenuItem(fileMenu, SWT.PUSH);
		logOnItem.setText("Log On");
		if (Auth.getEnterpriseSession() != null) {
			logOnItem.setEnabled(false);
		}
		logOnItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				logOnDialog();
				if (Auth.getEnterpriseSession() != null) {
					populateTable();
					logOnItem.setEnabled(false);
					logOffItem.setEnabled(true);
					runAll.setEnabled(true);
				}
			}
		});

		logOffItem = new MenuItem(fileMenu, SWT.PUSH);
		logOffItem.setText("Log Off");
		if (Auth.getEnterpriseSession() == null) {
			logOffItem.setEnabled(false);
		}

		logOffItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {

				Auth.logOff();
				// The table and totals are cleared only when Auth confirms the session is gone
				// after logOff.
				if (Auth.getEnterpriseSession() == null) {
					testTable.removeAll();
					logOffItem.setEnabled(false);
					logOnItem.setEnabled(true);
					runAll.setEnabled(false);
					testTotal.setText("Passed: 0"
							+ "\t" + "Failed: 0" + "\t" + "Total: 0");
				}
			}
		});

		new MenuItem(fileMenu, SWT.SEPARATOR);

		MenuItem exitItem = new MenuItem(fileMenu, SWT.PUSH);
		exitItem.setText("Exit");
		exitItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// Closing the shell ends the main loop; the log off and dispose after that loop run as well.
				Auth.logOff();
				shell.close();
				display.dispose();
			}
		});

		// Tests menu item
		MenuItem testsItem = new MenuItem(menuBar, SWT.CASCADE);
		testsItem.setText("Tests");
		// Tests menu items
		Menu testsMenu = new Menu(shell, SWT.DROP_DOWN);
		testsItem.setMenu(testsMenu);

		runAll = new MenuItem(testsMenu, SWT.PUSH);
		runAll.setText("Run All Tests");
		// Run All Tests menu item
		runAll.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				
				// The tests run on a new thread so this loop keeps dispatching events;
				// nodeListInstance is reset to 0 on the UI thread right after the start.
				new Thread(new DiagnosticRunnable()).start();
				Utilities.nodeListInstance = 0;
				
			}
		});
		
		// Command line "now" argument
		if (GarteNo.run == "now") {
			// Started while menus are still being built and before the shell opens.
			new Thread(new DiagnosticRunnable()).start();
			Utilities.nodeListInstance = 0;
		}

		// Actions menu item
		MenuItem actionsItem = new MenuItem(menuBar, SWT.CASCADE);
		actionsItem.setText("Actions");
		// Actions menu items
		Menu actionsMenu = new Menu(shell, SWT.DROP_DOWN);
		actionsItem.setMenu(actionsMenu);

		MenuItem setConfigFileItem = new MenuItem(actionsMenu, SWT.PUSH);
		setConfigFileItem.setText("Set Config File");
		// Set Config File menu item
		setConfigFileItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {

				// Opens at the current config path; an existing file becomes the config and the
				// table is rebuilt from it, otherwise a warning and a console line are shown.
				String result = fileDialogOpen("Set Config File", "xml", Utilities.configFile);

				if (result != null) {

					File check = new File(result);
					if (check.exists()) {

						Utilities.configFile = result;
						populateTable();

					} else {
						MessageBox mb = new MessageBox(shell,
								SWT.ICON_WARNING | SWT.OK);
						mb.setText("Config File Setting error");
						mb.setMessage("Config File cannot be found");
						mb.open();
						console.add("Cannot set the Config File.  Please try again.");
					}

				}
			}
		});

		MenuItem setLogFileItem = new MenuItem(actionsMenu, SWT.PUSH);
		setLogFileItem.setText("Set Log File");
		// Set Log File menu item
		setLogFileItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {

				// The returned file was either created or confirmed for overwrite by
				// fileDialogSave.
				String result = fileDialogSave("Set Log File", "xml", Log.logFile);

				if (result != null) {
					Log.logFile = result;
					Log.logFilePath = selectedLogFilePath;
				}
			}
		});

		// View menu item
		MenuItem viewItem = new MenuItem(menuBar, SWT.CASCADE);
		viewItem.setText("View");
		// View menu items
		Menu viewMenu = new Menu(shell, SWT.DROP_DOWN);
		viewItem.setMenu(viewMenu);

		MenuItem viewLogItem = new MenuItem(viewMenu, SWT.PUSH);
		viewLogItem.setText("Log File");

		viewLogItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				File f = new File(Log.logFile);
				// Opens the log with the system's associated program only when it exists as a
				// regular file; otherwise nothing happens.
				if (f.isFile()) {
					Program.launch(f.getAbsolutePath());
				}
			}
		});

		// Help menu item
		MenuItem helpItem = new MenuItem(menuBar, SWT.CASCADE);
		helpItem.setText("Help");
		// Help menu items
		Menu helpMenu = new Menu(shell, SWT.DROP_DOWN);
		helpItem.setMenu(helpMenu);

		MenuItem helpDiagnosticItem = new MenuItem(helpMenu, SWT.PUSH);
		helpDiagnosticItem.setText("Deployment Diagnostics Help");

		helpDiagnosticItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				openMsgBox("Deployment Diagnostics Help", usage, SWT.ICON_INFORMATION | SWT.OK | SWT.V_SCROLL, 350, 300);
				
			}
		});

		MenuItem aboutItem = new MenuItem(helpMenu, SWT.PUSH);
		aboutItem.setText("About");

		aboutItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				openMsgBox("About Deployment Diagnostic Tool", about, SWT.ICON_INFORMATION | SWT.OK | SWT.V_SCROLL | SWT.CENTER, 650, 365);
			}
		});

		// Set once its items exist, so the shell's layout leaves room for the menu bar's full height.
		shell.setMenuBar(menuBar);
		shell.open();
		// Main event loop; once the shell is disposed the session is logged off and the Display
		// disposed, after which no widget here can be used.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		Auth.logOff();
		display.dispose();

	}

	/**
	 * Modal child of the main shell, sized width by height and centered, with wrapping read-only
	 * text and an OK button; blocks the caller until closed.
	 */
	public static void openMsgBox(String title, String message, int buttonsAndSettings, int width, int height) {

		GridLayout gl1 = new GridLayout();
		gl1.numColumns = 1;

		final Shell msgBox = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		msgBox.setText(title);
		msgBox.setSize(width, height);
		msgBox.setLayout(gl1);

		// set the icon
		try (InputStream in = AppGui.class.getClassLoader().getResourceAsStream("diagnostic_check.ico")) {
			// A new Image is made on each call, so the dispose listener frees it with its dialog;
			// a missing icon prints a stack trace and the dialog opens without it.
			final Image img = new Image(display, in);
			
			msgBox.setImage(img);
			// the icon goes with the dialog
			msgBox.addListener(SWT.Dispose, new Listener() {
				public void handleEvent(Event e) {
					img.dispose();
				}
			});

		} catch (RuntimeException | IOException e) {

			e.printStackTrace();
		}

		final Rectangle rect1 = display.getPrimaryMonitor().getBounds();
		// Example: a 450x300 box on a 1920x1080 screen at (0,0) is placed at (735, 390).
		final Rectangle rect2 = msgBox.getBounds();
		msgBox.setLocation(rect1.x + (rect1.width - rect2.width) / 2, rect1.y
				+ (rect1.height - rect2.height) / 2);
		
		// READ_ONLY lets the text be selected and copied but not edited; FILL_BOTH grows it with
		// the dialog.
		Text messageText = new Text(msgBox, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
		messageText.setText(message);
		messageText.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		GridData close = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		close.widthHint = 75;
		Button ok = new Button(msgBox, SWT.PUSH | SWT.CENTER);
		ok.setLayoutData(close);
		ok.setText("OK");
		msgBox.setDefaultButton(ok);
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				msgBox.close();
			}
		});

		msgBox.open();
		while (!msgBox.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}
	
	/**
	 * Prints the command-line forms and exits with status 1.
	 */
	static void printUsage() {
		System.out
				.println("Usage:"
						+ "\n"
						+ "\nGui mode"
						+ "\n\tjava -jar garteNo.jar gui"
						+ "\n"
						+ "\nCommand line mode"
						+ "\n\tjava -jar garteNo.jar [username] [password] [system] [authentication] [ConfigFile] [LogFile] "
						+ "\n");
		System.exit(1);
	}

	/*
	 * ------------------------------------------------ Static Methods
	 * ------------------------------------------------
	 */

	public static void updateConsole(String string) {
		// Touches widgets directly, so like any SWT widget access it must run on the thread that
		// created the Display.
		console.add(string);
		// Scrolling to the last item brings the newest line into view.
		console.setTopIndex(console.getItemCount() - 1);
		// Forcing updates paints the new line at once, even while the caller keeps the UI thread
		// busy.
		console.update();
		console.redraw();
		display.update();
		shell.update();
	}
	
}
