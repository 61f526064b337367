package dorveTec.astern;

import java.util.List;

/**
 * Convenience A* for nodes that know their own neighbours and heuristics, wrapping them in a
 * SimpleNodeGraph.
 */
public class AstarGraphless<A extends Node<A>> extends Astar<A>{

	// one graph for all searches, so cached nodes stay valid between them
	private SimpleNodeGraph<A> graph = new SimpleNodeGraph<>();

	public List<A> calculatePath(A start, A target){
		return super.calculatePath(start, target, this.graph);
	}
	
	public List<A> calculatePath(A start){
		return super.calculatePath(start, this.graph);
	}
	
}
