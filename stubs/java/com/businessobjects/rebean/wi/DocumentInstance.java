// Stand-in for the reporting server SDK (stubs/): an open web document, with its data providers, dictionary and reports.
package com.businessobjects.rebean.wi;

import java.util.ArrayList;
import java.util.List;

import com.crystaldecisions.sdk.exception.SDKException;

import standin.Cms;
import standin.InfoObject;

public class DocumentInstance {

	private final String universeCuid;
	private final DataProviders dataProviders = new DataProviders();
	private final ReportDictionary dictionary = new ReportDictionary();
	private final List<Report> reports = new ArrayList<Report>();
	private int id;

	/** A document on this universe (none when it no longer exists), stored under this ID (0: not saved). */
	DocumentInstance(InfoObject universe, int id) {
		this.id = id;
		universeCuid = universe == null ? null : universe.getCUID();
		if (universe != null) {
			dataProviders.add(new DataProvider(this, new DataSource(universe)));
		}
	}

	public DataProviders getDataProviders() {
		return dataProviders;
	}

	public ReportDictionary getDictionary() {
		return dictionary;
	}

	public Report createReport(String name) {
		Report report = new Report(this, name);
		reports.add(report);
		return report;
	}

	/** Nothing to lay out in the stand-in: decorations already hold what was set. */
	public void applyFormat() {
	}

	public void saveAs(String name, int folderID, Object categories, Object personalCategories, boolean overwrite) {
		if (name == null || name.trim().isEmpty()) {
			throw new REException("A document cannot be saved without a name.");
		}
		InfoObject saved;
		try {
			saved = Cms.get().saveDocument("CrystalEnterprise.Webi", name, folderID, overwrite);
		} catch (SDKException e) {
			throw new REException(e.getMessage());
		}
		if (universeCuid != null) {
			saved.set("SI_UNIVERSE_CUID", universeCuid);
		}
		id = saved.getID();
	}
}
