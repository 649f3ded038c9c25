// Stand-in for the reporting server SDK (stubs/): the checked exception its server calls throw.
package com.crystaldecisions.sdk.exception;

public class SDKException extends Exception {

	public SDKException(String message) {
		super(message);
	}

	public String getDetail() {
		return getMessage();
	}
}
