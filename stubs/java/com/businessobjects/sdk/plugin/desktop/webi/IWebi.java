// Stand-in for the reporting server SDK (stubs/): a web document in the repository.
package com.businessobjects.sdk.plugin.desktop.webi;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

public interface IWebi extends IInfoObject {

	standin.FormatOptions getWebiFormatOptions();
}
