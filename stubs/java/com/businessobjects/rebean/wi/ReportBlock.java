// Stand-in for the reporting server SDK (stubs/): a block of a report, shown as a table, with its axes.
package com.businessobjects.rebean.wi;

import java.util.EnumMap;
import java.util.Map;

public class ReportBlock {

	private final DocumentInstance document;
	private final Map<TableAxis, BlockAxis> axes = new EnumMap<TableAxis, BlockAxis>(TableAxis.class);
	private final Table table = new Table();

	ReportBlock(DocumentInstance document) {
		this.document = document;
	}

	public BlockAxis getAxis(TableAxis axis) {
		if (axis == null) {
			throw new REException("A block axis must be named.");
		}
		return axes.computeIfAbsent(axis, a -> new BlockAxis(document));
	}

	public Object getRepresentation() {
		return table;
	}
}
