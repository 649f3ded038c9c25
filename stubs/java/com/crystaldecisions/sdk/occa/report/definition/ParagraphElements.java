// Stand-in for the reporting server SDK (stubs/): the elements of a paragraph.
package com.crystaldecisions.sdk.occa.report.definition;

import java.util.ArrayList;

public class ParagraphElements extends ArrayList<ParagraphTextElement> {
}
