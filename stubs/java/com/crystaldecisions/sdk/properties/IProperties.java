// Stand-in for the reporting server SDK (stubs/): the properties of an info object.
package com.crystaldecisions.sdk.properties;

public interface IProperties {

	void setProperty(int id, int value);

	void setProperty(int id, Object value);

	IProperty getProperty(String name);
}
