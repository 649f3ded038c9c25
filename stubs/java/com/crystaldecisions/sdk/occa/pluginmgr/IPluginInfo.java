// Stand-in for the reporting server SDK (stubs/): the plug-in of one kind of object.
package com.crystaldecisions.sdk.occa.pluginmgr;

public interface IPluginInfo {

	String getProgID();
}
