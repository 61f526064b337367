package dorveTec.astern;

import java.util.List;

import dorveTec.util.PartDoubleTupel;

/**
 * A node that knows its own neighbours and heuristics, for use with AstarGraphless through
 * SimpleNodeGraph.
 */
public interface Node<A extends Node<?>> {
	/**
	 * Calculates the guessed minimum distance of this node to any target.
	 * <p> 
	 * Has to be an admissible <b>heuristic</b> for this node, 
	 * i.e. must not have a higher value than the shortest path to any target node.
	 * 
	 * @return Minimum distance to go from this node to any target of the graph
	 */
	public double getGuessedDistanceToNearestTarget();
	
	/**
	 * Calculates and returns the guessed distance from this node to <code>target</code>.
	 * <p>
	 * Has to be an admissible <b>heuristic</b> for this node,
	 * i.e. must not have a higher value than the shortest path from this node to <code>target</code>.
	 * 
	 * @param target Node to get the distance to
	 * @return Value of minimum distance from this node to <code>target</code>
	 */
	public double getGuessedDistanceTo(A target);
	
	/**
	 * returns true iff this node is a target node.
	 * 
	 * @return {@code true} iff this node is a target node
	 */
	public boolean isTarget();
	
	/**
	 * Fills <code>toFill</code> with all nodes that are directly reachable from this node.
	 * For those nodes <code>toFill</code> has a structure the contents and the distances.
	 * <p>
	 * The calculated distances have to be admissible and definite;
	 * i.e. they have to be greater than 0 and must not be higher than the distance on the shortest known way
	 * to reach the node or reach a target from the node.
	 * 
	 * @param toFill List of neighbours of this node and their distances to this node.
	 */
	public void calculateNextNodes(List<PartDoubleTupel<A>> toFill);

}
