// Stand-in for the reporting server SDK (stubs/): the expressions a web document's queries have returned.
package com.businessobjects.rebean.wi;

import java.util.ArrayList;
import java.util.List;

public class ReportDictionary {

	private final List<ReportExpression> children = new ArrayList<ReportExpression>();

	ReportDictionary() {
	}

	/** One expression per result object, in order; an expression already held under that name is kept. */
	void fill(List<DataSourceObject> objects) {
		List<ReportExpression> filled = new ArrayList<ReportExpression>();
		for (DataSourceObject object : objects) {
			ReportExpression expression = null;
			for (ReportExpression old : children) {
				if (old.name.equals(object.name) && !filled.contains(old)) {
					expression = old;
					break;
				}
			}
			filled.add(expression != null ? expression : new ReportExpression(object.name));
		}
		children.clear();
		children.addAll(filled);
	}

	boolean contains(ReportExpression expression) {
		return children.contains(expression);
	}

	public int getChildCount() {
		return children.size();
	}

	public ReportExpression getChildAt(int index) {
		if (index < 0 || index >= children.size()) {
			throw new REException("No expression " + index + ": the dictionary has " + children.size() + ".");
		}
		return children.get(index);
	}
}
