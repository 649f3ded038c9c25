// Stand-in for the reporting server SDK (stubs/): how an object is to be scheduled.
package com.crystaldecisions.sdk.occa.infostore;

public interface ISchedulingInfo {

	void setRightNow(boolean rightNow);

	void setType(int type);
}
