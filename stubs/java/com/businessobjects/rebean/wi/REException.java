// Stand-in for the reporting server SDK (stubs/): the unchecked exception the web-document report engine throws.
package com.businessobjects.rebean.wi;

public class REException extends RuntimeException {

	public REException(String message) {
		super(message);
	}
}
