// Stand-in for the reporting server SDK (stubs/): a collection of info objects.
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.occa.pluginmgr.IPluginInfo;

public interface IInfoObjects {

	int size();

	boolean isEmpty();

	Object get(int index);

	IInfoObject add(IPluginInfo pluginInfo);
}
