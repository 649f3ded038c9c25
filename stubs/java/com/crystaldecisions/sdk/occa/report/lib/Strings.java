// Stand-in for the reporting server SDK (stubs/): the plain list of strings.
package com.crystaldecisions.sdk.occa.report.lib;

import java.util.ArrayList;

public class Strings extends ArrayList<String> implements IStrings {
}
