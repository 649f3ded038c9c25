// Stand-in for the reporting server SDK (stubs/): numeric ids of the properties set by id.
package com.crystaldecisions.sdk.occa.infostore;

public class CePropertyID {

	public static final int SI_PARENTID = 1;

	/** The property name an id stands for. */
	public static String name(int id) {
		if (id == SI_PARENTID) {
			return "SI_PARENTID";
		}
		throw new IllegalArgumentException("Unknown property id " + id);
	}
}
