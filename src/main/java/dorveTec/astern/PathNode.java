/*
 * Wraps a graph node with search state: the distance from the start and a predecessor link, which
 * is null at the start. Heuristic, target and neighbour queries are forwarded to the graph, and
 * the predecessor chain yields the path.
 */
package dorveTec.astern;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import dorveTec.util.PartDoubleTupel;

class PathNode<A> {
	private double distanceToStart;
	private PathNode<A> predecessor;
	private Graph<A> graph;
	
	private A node;
	
	@Override
	public String toString() {
		return new StringBuilder("P(").append(this.node.toString()).append(")").toString();
	}
	
	/**
	 * Both values are replaced together, also when a shorter way is found or a cached node is
	 * reused.
	 */
	public void setPredecessor(double distanceToStart, PathNode<A> predecessor) {
		this.distanceToStart = distanceToStart;
		this.predecessor = predecessor;
	}
	
	public A getNode() {
		return this.node;
	}
	
	public Graph<A> getGraph() {
		return this.graph;
	}
	
	public PathNode<A> getPredecessor() {
		return this.predecessor;
	}
	
	public double getDistanceToStart() {
		return this.distanceToStart;
	}
	
	public double getGuessedTotalDistance() {
		return getDistanceToStart() + this.graph.getGuessedDistanceToNearestTarget(this.node);
	}
	
	public double getGuessedDistanceTo(A target) {
		return getDistanceToStart() + this.graph.getGuessedDistanceTo(this.node, target);
	}
	
	public boolean isTarget() {
		return this.graph.isTarget(this.node);
	}
	
	public void getNextNodes(List<PartDoubleTupel<A>> toFill) {
		this.graph.calculateNextNodes(this.node, toFill);
	}
	
	public List<A> getPathToThis() {
		List<A> result = new LinkedList<>();
		// Walks back from this node: for S to B to T this gives T, B, S, which is reversed to S,
		// B, T.
		for (PathNode<A> current = this; current != null; current = current.predecessor) {
			result.add(current.node);
		}
		Collections.reverse(result);
		return result;
	}

	public PathNode(A node, Graph<A> graph) {
		super();
		this.node = node;
		this.graph = graph;
	}
	
	
}
