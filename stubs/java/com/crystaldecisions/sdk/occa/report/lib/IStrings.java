// Stand-in for the reporting server SDK (stubs/): a list of strings, such as the field names of a table link.
package com.crystaldecisions.sdk.occa.report.lib;

public interface IStrings {

	boolean add(String value);
}
