// Stand-in for the reporting server SDK (stubs/): the tables of a report document and the links between them.
package com.crystaldecisions.sdk.occa.report.application;

import java.util.ArrayList;
import java.util.List;

import com.crystaldecisions.sdk.occa.report.data.Table;
import com.crystaldecisions.sdk.occa.report.data.TableLink;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKServerException;

public class DatabaseController {

	private final List<Table> tables = new ArrayList<Table>();
	private final List<TableLink> tableLinks = new ArrayList<TableLink>();

	DatabaseController() {
	}

	/** Records the table and its connection; the data source itself is never contacted. */
	public void addTable(Table table, Object relatedTableLinks) throws ReportSDKException {
		if (table == null || table.getName() == null || table.getName().isEmpty()) {
			throw new ReportSDKServerException("The table has no name.");
		}
		if (table.getConnectionInfo() == null) {
			throw new ReportSDKServerException("The table " + table.getName() + " has no connection info.");
		}
		// relatedTableLinks is ignored here. The SDK's addTable also adds those links; here links
		// are recorded only through addTableLink.
		tables.add(table);
	}

	public void addTableLink(TableLink link) throws ReportSDKException {
		if (!hasTable(link.getSourceTableAlias())) {
			throw new ReportSDKException("The link source " + link.getSourceTableAlias() + " is not a table of the report.");
		}
		if (!hasTable(link.getTargetTableAlias())) {
			throw new ReportSDKException("The link target " + link.getTargetTableAlias() + " is not a table of the report.");
		}
		tableLinks.add(link);
	}

	boolean hasTable(String alias) {
		for (Table table : tables) {
			if (table.getName().equals(alias)) {
				return true;
			}
		}
		return false;
	}
}
