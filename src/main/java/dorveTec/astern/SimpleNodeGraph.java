/*
 * Adapter that lets node objects implementing Node act as their own Graph: each method forwards to
 * the given node's own heuristic, target test or neighbour listing.
 */
package dorveTec.astern;

import java.util.List;

import dorveTec.util.PartDoubleTupel;

public class SimpleNodeGraph<A extends Node<A>> implements Graph<A>{

	@Override
	public double getGuessedDistanceToNearestTarget(A node) {
		return node.getGuessedDistanceToNearestTarget();
	}

	@Override
	public double getGuessedDistanceTo(A from, A target) {
		return from.getGuessedDistanceTo(target);
	}
	
	@Override
	public boolean isTarget(A node) {
		return node.isTarget();
	}

	@Override
	public void calculateNextNodes(A node, List<PartDoubleTupel<A>> toFill) {
		node.calculateNextNodes(toFill);
	}
}
