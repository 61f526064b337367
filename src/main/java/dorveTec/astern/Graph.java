package dorveTec.astern;

import java.util.List;

import dorveTec.util.PartDoubleTupel;

/**
 * Supplies neighbours and heuristics to Astar for nodes of type A, which need equals and hashCode
 * because they are map keys.
 */
public interface Graph<A> {
	/**
	 * Calculates the guessed minimum distance of <code>node</code> to any target.
	 * <p> 
	 * Has to be an admissible <b>heuristic</b> for <code>node</code>, 
	 * i.e. must not have a higher value than the shortest path to any target node.
	 * 
	 * @param node Node to get the guessed distance
	 * @return Minimum distance to go from <code>node</code> to any target of the graph
	 */
	public double getGuessedDistanceToNearestTarget(A node);
	
	/**
	 * Calculates and returns the guessed distance from <code>node</code> to <code>target</code>.
	 * <p>
	 * Has to be an admissible <b>heuristic</b> for <code>node</code>,
	 * i.e. must not have a higher value than the shortest path from <code>node</code> to <code>target</code>.
	 * 
	 * @param node Node to get the guessed distance from
	 * @param target Node to get the distance to
	 * @return Value of minimum distance from <code>node</code> to <code>target</code>
	 */
	public double getGuessedDistanceTo(A node, A target);
	
	/**
	 * Returns true if <code>node</code> is a target node of the graph.
	 * 
	 * @param node node to check if it is a target node
	 * @return {@code true} iff <code>node</code> is a target node
	 */
	public boolean isTarget(A node);
	
	/**
	 * Fills <code>toFill</code> with all nodes that are directly reachable from <code>node</code>.
	 * For those nodes <code>toFill</code> has a structure the contents and the distances.
	 * <p>
	 * The calculated distances have to be admissible and definite;
	 * i.e. they have to be greater than 0 and must not be higher than the distance on the shortest known way
	 * to reach the node or reach a target from the node.
	 * 
	 * @param node Node to find neighbour nodes (the start)
	 * @param toFill List of neighbours and their distances to <code>node</code>
	 */
	public void calculateNextNodes(A node, List<PartDoubleTupel<A>> toFill);

}
