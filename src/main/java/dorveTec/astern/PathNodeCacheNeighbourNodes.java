/*
 * Variant of PathNode that asks the graph for neighbours only once and keeps that list. Every
 * later call copies it into toFill, so graph changes made afterwards are not seen.
 */
package dorveTec.astern;

import java.util.LinkedList;
import java.util.List;

import dorveTec.util.PartDoubleTupel;

class PathNodeCacheNeighbourNodes<A> extends PathNode<A> {

	private List<PartDoubleTupel<A>> neighbourNodes = null;

	@Override
	public void getNextNodes(List<PartDoubleTupel<A>> toFill) {
		if (this.neighbourNodes == null) {
			this.neighbourNodes = new LinkedList<>();
			super.getNextNodes(neighbourNodes);
		}
		toFill.addAll(neighbourNodes);
	}

	public PathNodeCacheNeighbourNodes(A node, Graph<A> graph) {
		super(node, graph);
	}

}
