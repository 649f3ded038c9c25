// Stand-in for the reporting server SDK (stubs/): the body of a report, holding its blocks.
package com.businessobjects.rebean.wi;

import java.util.ArrayList;
import java.util.List;

public class ReportBody {

	private final DocumentInstance document;
	private final List<ReportBlock> blocks = new ArrayList<ReportBlock>();

	ReportBody(DocumentInstance document) {
		this.document = document;
	}

	public ReportBlock createBlock() {
		ReportBlock block = new ReportBlock(document);
		blocks.add(block);
		return block;
	}
}
