// Stand-in for the reporting server SDK (stubs/): the report engines service, which hands out the web-document engine.
package com.businessobjects.rebean.wi;

public class ReportEngines {

	public enum ReportEngineType {
		WI_REPORT_ENGINE
	}

	public ReportEngines() {
	}

	public ReportEngine getService(ReportEngineType type) {
		if (type != ReportEngineType.WI_REPORT_ENGINE) {
			throw new REException("Report engine " + type + " is not available on this server.");
		}
		return new ReportEngine();
	}
}
