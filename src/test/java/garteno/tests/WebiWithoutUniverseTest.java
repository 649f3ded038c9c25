/*
 * Logs on and deletes the single repository object named eFashion from CI_APPOBJECTS. It then runs
 * the Web Intelligence tier, which must now fail, reporting an error while creating its data
 * providers, instead of passing.
 */
package garteno.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;

import garteno.framework.AppGui;
import garteno.framework.Auth;

/**
 * Deleting the universe changes the stand-in for the rest of the process, so this runs in its own.
 */
public class WebiWithoutUniverseTest {

	@Test
	public void webIntelligenceTierFailsWithoutItsUniverse() throws Exception {
		AppGui.console.removeAll();
		assertTrue(Auth.error, Auth.logOn("Administrator", "", "localhost", "secEnterprise"));
		IInfoObjects universes = Auth.infoStore.query("SELECT SI_CUID FROM CI_APPOBJECTS WHERE SI_NAME = 'eFashion'");
		// Requiring exactly one match makes the deletion below act on a single, known object.
		assertEquals(1, universes.size());
		((IInfoObject) universes.get(0)).deleteNow();

		WebIntelligenceTier tier = new WebIntelligenceTier();
		assertFalse(tier.run());
		assertTrue(tier.getTestException(), tier.getTestException().contains("Error creating Dataproviders"));
	}
}
