// Stand-in for the reporting server SDK (stubs/): one property of an info object.
package com.crystaldecisions.sdk.properties;

public interface IProperty {

	Object getValue();
}
