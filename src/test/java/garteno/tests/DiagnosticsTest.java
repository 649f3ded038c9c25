/*
 * Runs each diagnostic class directly and checks its run() result, its getTestException text and
 * the lines it writes to AppGui.console. One logon serves the whole class, and its credentials are
 * copied into the AppGui fields the diagnostics read. Failure cases swap in an edited config or
 * end the session, then restore the normal state and expect a pass again.
 */
package garteno.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.plugin.desktop.server.IServer;

import garteno.framework.AppGui;
import garteno.framework.Auth;
import garteno.framework.Gui;
import garteno.framework.Utilities;

/**
 * Each diagnostic run as its table row runs it, on the thread that loads AppGui, against the
 * stand-in server.
 */
public class DiagnosticsTest {

	@BeforeClass
	public static void logOn() {
		// Auth.error is the assertion message, so a failed logon reports its reason.
		assertTrue(Auth.error, Auth.logOn("Administrator", "", "localhost", "secEnterprise"));
		AppGui.strUser = "Administrator";
		AppGui.strPassword = "";
		AppGui.strSystem = "localhost";
		AppGui.strAuth = "secEnterprise";
	}

	@After
	public void shippedConfig() {
		// Several tests point configFile at edited copies. Resetting it and clearing the console
		// after each test keeps one test's state or failure out of the next.
		Utilities.configFile = "./TestClasses.xml";
		AppGui.console.removeAll();
	}

	static List<String> console() {
		return Arrays.asList(AppGui.console.getItems());
	}

	@Test
	public void logOnLogOffPassesAndFailsWhenTheLogOnFails() {
		assertTrue(new TestLogonLogoff().run());
		assertTrue(Auth.getEnterpriseSession() != null);

		// TestLogonLogoff logs on with AppGui's stored password, so a wrong one must make it fail.
		// The password is put back before the last run, which must pass again.
		AppGui.strPassword = "wrong";
		TestLogonLogoff failing = new TestLogonLogoff();
		assertFalse(failing.run());
		assertTrue(failing.getTestException(), failing.getTestException().contains("could not log you on"));
		AppGui.strPassword = "";
		assertTrue(new TestLogonLogoff().run());
	}

	@Test
	public void stopStartServersRestartsAllButTheCms() throws Exception {
		assertTrue(new TestStartStop().run());
		List<String> console = console();
		// The stop line must come before the start line. If the start line is missing, indexOf
		// gives -1 for it, and the check fails.
		assertTrue(console.toString(), console.indexOf("Servers stopped successfully") < console.indexOf("Servers started successfully"));
		assertTrue(console.contains("Stopping Server JobServer..."));
		assertFalse(console.contains("Stopping Server CMS..."));
		IInfoObjects servers = Auth.infoStore.query("SELECT * FROM CI_SYSTEMOBJECTS WHERE SI_PROGID = 'CrystalEnterprise.Server'");
		assertEquals(6, servers.size());
		for (int i = 0; i < servers.size(); i++) {
			assertEquals("Running", ((IServer) servers.get(i)).getState());
		}
	}

	@Test
	public void infoViewFetchesTheLogonPageOrSaysWhereItFailed() throws Exception {
		assertTrue(new InfoView().run());
		assertTrue(console().contains("Successfully retrieved InfoView logon page."));

		// Port 0 lets the system choose a free port. Closing the socket at once leaves a port that
		// nothing listens on, so the edited config sends InfoView to a refused connection.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Utilities.configFile = Gui.config("localhost:28080", "localhost:" + closedPort).getPath();
		InfoView failing = new InfoView();
		assertFalse(failing.run());
		assertEquals("\n-  Could not retrieve InfoView logon page from  localhost:" + closedPort, failing.getTestException());
	}

	@Test
	public void schedulingAMissingDocumentFailsAndALaterGoodRunPasses() throws Exception {
		// These two runs save the documents that the good scheduling runs at the end of this test
		// must find.
		assertTrue(new CRDriver().run());
		assertTrue(new WebiCreateDoc().run());
		// The edited config names a document that was never saved, so both schedulers must report
		// it as not found.
		Utilities.configFile = Gui.config("Document Test</parameter>", "Document Missing</parameter>").getPath();
		ScheduleCrystalReport missing = new ScheduleCrystalReport();
		assertFalse(missing.run());
		assertTrue(missing.getTestException(), missing.getTestException().endsWith("Report Document Missing\"  not found."));
		ScheduleWebiDoc missingWebi = new ScheduleWebiDoc();
		assertFalse(missingWebi.run());
		assertTrue(missingWebi.getTestException(), missingWebi.getTestException().endsWith("Intelligence Document Missing\"  not found."));

		Utilities.configFile = "./TestClasses.xml";
		assertTrue(new ScheduleCrystalReport().run());
		assertTrue(new ScheduleWebiDoc().run());
	}

	/** Once the server has ended the session, a lookup finds nothing and a removal fails, as their callers expect. */
	@Test
	public void aLostSessionFindsNoObjectAndRemovesNone() {
		assertTrue(new CRDriver().run());
		int report = Utilities.getObjectID("Diagnostic Crystal Report Document Test", "CrystalEnterprise.Report");
		// A found object has a positive ID. 0 is what the lookup gives after the session is lost.
		assertTrue(report > 0);
		Auth.getEnterpriseSession().logoff();
		try {
			assertEquals(0, Utilities.getObjectID("Diagnostic Crystal Report Document Test", "CrystalEnterprise.Report"));
			assertFalse(Utilities.removeObjectID("Diagnostic Crystal Report Document Test", "CrystalEnterprise.Report"));
		} finally {
			// Logging on again inside finally restores the class-wide session even when an
			// assertion above fails, so later tests still have one.
			logOn();
		}
		// The same ID after the new logon shows that the failed removal left the report in place.
		assertEquals(report, Utilities.getObjectID("Diagnostic Crystal Report Document Test", "CrystalEnterprise.Report"));
	}

	/** A second run in the same session finds the saved documents anew, as Run All Tests does again. */
	@Test
	public void bothTiersCreateScheduleAndCompleteTheirDocumentsTwice() {
		for (int run = 0; run < 2; run++) {
			CrystalReportsTier crystal = new CrystalReportsTier();
			// run() has its own line because Java evaluates the message argument before the
			// condition. An inline run() would leave the message without this run's text.
			boolean crystalPassed = crystal.run();
			assertTrue(crystal.getTestException(), crystalPassed && crystal.getTestException().trim().endsWith("Scheduling of this Crystal Report has successfully completed"));
			assertTrue(Utilities.getObjectID("Diagnostic Crystal Report Document Test", "CrystalEnterprise.Report") > 0);
			WebIntelligenceTier webi = new WebIntelligenceTier();
			boolean webiPassed = webi.run();
			assertTrue(webi.getTestException(), webiPassed && webi.getTestException().trim().endsWith("Scheduling of Web Intelligence Report has successfully Completed"));
		}
	}
}
