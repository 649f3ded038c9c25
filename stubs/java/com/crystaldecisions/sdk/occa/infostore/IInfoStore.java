// Stand-in for the reporting server SDK (stubs/): the repository of info objects.
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.pluginmgr.IPluginMgr;

public interface IInfoStore {

	IInfoObjects query(String query) throws SDKException;

	void commit(IInfoObjects objects) throws SDKException;

	void schedule(IInfoObjects objects) throws SDKException;

	IPluginMgr getPluginMgr() throws SDKException;

	IInfoObjects newInfoObjectCollection();
}
