// Stand-in for the reporting server SDK (stubs/): looks up the plug-in of a kind of object.
package com.crystaldecisions.sdk.occa.pluginmgr;

public interface IPluginMgr {

	IPluginInfo getPluginInfo(String progID);
}
