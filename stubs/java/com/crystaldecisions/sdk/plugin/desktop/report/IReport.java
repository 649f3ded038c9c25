// Stand-in for the reporting server SDK (stubs/): a report document in the repository.
package com.crystaldecisions.sdk.plugin.desktop.report;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

public interface IReport extends IInfoObject {

	standin.FormatOptions getReportFormatOptions();
}
