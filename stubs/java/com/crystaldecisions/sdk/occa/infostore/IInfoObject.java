// Stand-in for the reporting server SDK (stubs/): one object in the repository.
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.properties.IProperties;

public interface IInfoObject {

	int getID();

	String getTitle();

	void setTitle(String title);

	void setDescription(String description);

	String getCUID();

	IProperties properties();

	ISchedulingInfo getSchedulingInfo();

	void deleteNow() throws SDKException;
}
