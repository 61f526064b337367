/*
 * Searches a Graph with A*, either toward any node the graph marks as target or toward one given
 * node, and can also list the nodes within a distance bound. Each path search polls the open queue
 * and stops at a target. Otherwise it passes the node to handleNextNodes, which closes it, relaxes
 * its neighbours' distances and reopens closed nodes that are reached more cheaply. PathNodes come
 * from getPathNode, which can reuse them through a per-instance cache.
 */
package dorveTec.astern;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import dorveTec.util.PartDoubleTupel;

public class Astar<A> {

	/**
	 * Maps each graph node to its PathNode across searches while enabled; null means every search
	 * builds fresh PathNodes.
	 */
	private Map<A, PathNode<A>> nodeCache = null;
	private boolean shouldCacheNeighbourNodes = false;

	
	/**
	 * Per-thread scratch list for neighbours, so concurrent searches on one instance don't share
	 * it; callers clear it before each fill because the graph appends to it.
	 */
	private ThreadLocal<List<PartDoubleTupel<A>>> neighbourNodeList = new ThreadLocal<List<PartDoubleTupel<A>>>() {
		@Override
		protected List<PartDoubleTupel<A>> initialValue() {
			return new LinkedList<>();
		}
	};
	
	
	/**
	 * Ends at the first polled node the graph marks as target, and returns null when the open
	 * queue empties without reaching one.
	 */
	public PartDoubleTupel<List<A>> calculatePathPathlength(A start, Graph<A> graph){
		AstarPriorityQueue<A> open = new AstarPriorityQueue<>(null);
		Map<A, PathNode<A>> closed = new HashMap<>();
		open.offer(this.getPathNode(start, null, 0, graph));
		while (true) {
			PathNode<A> current = open.poll();
			if (current == null) {
				return null;
			} else if (current.isTarget()) {
				return new PartDoubleTupel<>(current.getPathToThis(), current.getDistanceToStart());
			}
			this.handleNextNodes(current, closed, open, graph);
		}
	}
	
	public List<A> calculatePath(A start, Graph<A> graph){
		return this.calculatePathPathlength(start, graph).a;
	}
	
	public List<A> calculatePath(A start, A target, Graph<A> graph){
		return this.calculatePathPathlength(start, target, graph).a;
	}
					
	/**
	 * Same loop as above, but the queue is ordered by the heuristic toward target and the search
	 * stops when the polled node equals target.
	 */
	public PartDoubleTupel<List<A>> calculatePathPathlength(A start, A target, Graph<A> graph){
		AstarPriorityQueue<A> open = new AstarPriorityQueue<>(target);
		Map<A, PathNode<A>> closed = new HashMap<>();
		open.offer(this.getPathNode(start, null, 0, graph));
		while (true) {
			PathNode<A> current = open.poll();
			if (current == null) {
				return null;
			} else if (current.getNode().equals(target)) {
				return new PartDoubleTupel<>(current.getPathToThis(), current.getDistanceToStart());
			}
			this.handleNextNodes(current, closed, open, graph);
		}
	}
			
	private void handleNextNodes(PathNode<A> node, Map<A, PathNode<A>> closed, AstarPriorityQueue<A> open, Graph<A> graph) {
		closed.put(node.getNode(), node);

		this.neighbourNodeList.get().clear();
		node.getNextNodes(this.neighbourNodeList.get());
		for (PartDoubleTupel<A> neighbour : this.neighbourNodeList.get()) {
			if (closed.containsKey(neighbour.a)) {
				// a shorter way to an already closed node reopens it
				if (closed.get(neighbour.a).getDistanceToStart() > node.getDistanceToStart() + neighbour.b) {
					PathNode<A> pathNode = closed.get(neighbour.a);
					closed.remove(neighbour.a);
					// Example: stored distance 10, now reached via 4 + 3 = 7, so the node gets
					// distance 7 and this node as predecessor before it is queued again.
					pathNode.setPredecessor(node.getDistanceToStart() + neighbour.b, node);
					open.offer(pathNode);
				}
			} else if (open.containsPathNodeWith(neighbour.a)) {
				if (open.getPathNodeWith(neighbour.a).getDistanceToStart() > node.getDistanceToStart() + neighbour.b) {
					PathNode<A> pathNode = open.getPathNodeWith(neighbour.a);
					// The index has to be looked up before setPredecessor, because the queue is
					// still sorted by the old distance; set then removes the node and reinserts it
					// at its new place.
					int index = open.indexOf(pathNode);
					pathNode.setPredecessor(node.getDistanceToStart() + neighbour.b, node);
					open.set(index, pathNode);
				}
			} else {
				open.offer(this.getPathNode(neighbour.a, node, neighbour.b + node.getDistanceToStart(), graph));
			}
		}
	}
			
	/**
	 * Returns each node reachable within maxDistance, mapped to the shortest distance found. Open
	 * entries are taken in HashMap iteration order, not by distance, so a node moves back from
	 * closed to open whenever a shorter way turns up.
	 */
	public Map<A, Double> calculateReachableNodes(A start, Graph<A> graph, double maxDistance){
		Map<A, Double> open = new HashMap<>();
		Map<A, Double> closed = new HashMap<>();
		open.put(start, 0d);
		while (!open.isEmpty()) {
			Map.Entry<A, Double> current = open.entrySet().iterator().next();
			open.remove(current.getKey());
			closed.put(current.getKey(), current.getValue());
			this.neighbourNodeList.get().clear();
			graph.calculateNextNodes(current.getKey(), this.neighbourNodeList.get());
			for (PartDoubleTupel<A> neighbour : this.neighbourNodeList.get()) {
				// Edges past the bound are dropped: with maxDistance 5, a node at 3 and an edge of
				// 3 give 6, so that neighbour is not added.
				if (neighbour.b + current.getValue() <= maxDistance) {
					if (open.containsKey(neighbour.a)) {
						if (open.get(neighbour.a) > neighbour.b + current.getValue()) {
							open.replace(neighbour.a, neighbour.b + current.getValue());
						}
					} else if (closed.containsKey(neighbour.a)) {
						if (closed.get(neighbour.a) > neighbour.b + current.getValue()) {
							closed.remove(neighbour.a);
							open.put(neighbour.a, neighbour.b + current.getValue());
						}
					} else {
						open.put(neighbour.a, neighbour.b + current.getValue());
					}
				}
			}
		}
		return closed;
	}
			
	/**
	 * With the cache on, the same PathNode is reused across searches on the same graph and only its
	 * distance and predecessor are reset; a node cached for another graph is replaced.
	 */
	private PathNode<A> getPathNode(A content, PathNode<A> predecessor, double distanceToStart, Graph<A> graph){
		PathNode<A> result;
		
		if(this.nodeCache != null && this.nodeCache.containsKey(content) && this.nodeCache.get(content).getGraph() == graph) {
			result = this.nodeCache.get(content);
			result.setPredecessor(distanceToStart, predecessor);
		}else {
			if(shouldCacheNeighbourNodes) {
				result = new PathNodeCacheNeighbourNodes<>(content, graph);
			}else {				
				result = new PathNode<>(content, graph);
			}
			result.setPredecessor(distanceToStart, predecessor);
			if (this.nodeCache != null) {
				this.nodeCache.put(content, result);
			}
		}
		
		return result;
	}
	
	public void setCacheNeighbourNodes(boolean b) {
		// The cache is emptied on a switch so that PathNodes of the previous kind are not handed
		// out again.
		if(b != this.shouldCacheNeighbourNodes) {
			if (this.nodeCache != null) {
				this.nodeCache.clear();
			}
			this.shouldCacheNeighbourNodes = b;
		}
	}
	
	public void setNodeCache(boolean b){
		if(b){
			if(this.nodeCache == null)this.nodeCache = new HashMap<>();
		}else{
			this.nodeCache = null;
		}
	}
}
