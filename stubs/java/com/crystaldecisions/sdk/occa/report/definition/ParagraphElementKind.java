// Stand-in for the reporting server SDK (stubs/): the kind of a paragraph element.
package com.crystaldecisions.sdk.occa.report.definition;

public enum ParagraphElementKind {
	text
}
