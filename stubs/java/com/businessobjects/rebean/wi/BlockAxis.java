// Stand-in for the reporting server SDK (stubs/): one axis of a block, the expressions laid out along it.
package com.businessobjects.rebean.wi;

import java.util.ArrayList;
import java.util.List;

public class BlockAxis {

	private final DocumentInstance document;
	private final List<ReportExpression> exprs = new ArrayList<ReportExpression>();

	BlockAxis(DocumentInstance document) {
		this.document = document;
	}

	public void addExpr(ReportExpression expr) {
		if (expr == null || !document.getDictionary().contains(expr)) {
			throw new REException("The expression " + (expr == null ? "null" : expr.name)
					+ " is not in this document's dictionary.");
		}
		exprs.add(expr);
	}
}
