// Stand-in for the reporting server SDK (stubs/): the paragraphs of a text object.
package com.crystaldecisions.sdk.occa.report.definition;

import java.util.ArrayList;

public class Paragraphs extends ArrayList<Paragraph> {
}
