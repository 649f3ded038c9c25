// Stand-in for the reporting server SDK (stubs/): the web-document report engine, which creates and opens documents.
package com.businessobjects.rebean.wi;

import standin.Cms;
import standin.InfoObject;

public class ReportEngine {

	private static final String UNIVERSE_PREFIX = "UnivCUID=";

	private String locale = "en_US";

	ReportEngine() {
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	/** A new document with one data provider on the universe named by "UnivCUID=<cuid>". */
	public DocumentInstance newDocument(String source) {
		if (source == null || !source.startsWith(UNIVERSE_PREFIX)) {
			throw new REException("Invalid document source " + source + ": expected " + UNIVERSE_PREFIX + "<universe CUID>.");
		}
		String cuid = source.substring(UNIVERSE_PREFIX.length());
		InfoObject universe = universe(cuid);
		if (universe == null) {
			throw new REException("No universe with CUID " + cuid + " exists on this server.");
		}
		return new DocumentInstance(universe, 0);
	}

	/** The stored web document with this ID, on its universe when that still exists. */
	public DocumentInstance openDocument(int id) {
		InfoObject object = Cms.get().find(id);
		if (object == null || !"CrystalEnterprise.Webi".equals(object.get("SI_PROGID"))
				|| Boolean.TRUE.equals(object.get("SI_INSTANCE"))) {
			throw new REException("Document " + id + " not found.");
		}
		Object cuid = object.get("SI_UNIVERSE_CUID");
		return new DocumentInstance(cuid instanceof String ? universe((String) cuid) : null, id);
	}

	/** The stored universe with this CUID, or null. */
	private static InfoObject universe(String cuid) {
		InfoObject object = Cms.get().findByCuid(cuid);
		if (object == null || !"CrystalEnterprise.Universe".equals(object.get("SI_PROGID"))) {
			return null;
		}
		return object;
	}
}
