// Stand-in for the reporting server SDK (stubs/): named values, such as the attributes of a connection; bags may nest.
package com.crystaldecisions.sdk.occa.report.lib;

import java.util.HashMap;

public class PropertyBag extends HashMap<String, Object> {

	public void putStringValue(String name, String value) {
		put(name, value);
	}
}
