/*
 * Priority queue for the A* search, kept as an ArrayList sorted so that the node with the lowest
 * guessed distance sits at the end, plus a map from graph node to PathNode for lookups. offer
 * inserts at a binary-searched index and poll takes the last element. Both structures are updated
 * on every insert and removal.
 */
package dorveTec.astern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AstarPriorityQueue<A> {
	private List<PathNode<A>> queue;
	private Map<A, PathNode<A>> map;
	private A target;
	
	public PathNode<A> getPathNodeWith(A content){
		return this.map.get(content);
	}
	
	public boolean containsPathNodeWith(A content){
		return this.map.containsKey(content);
	}
	
	// negated, so the node with the smallest guessed distance is at the end of the queue
	private int compare(PathNode<A> o1, PathNode<A> o2) {
		if (this.target != null) {
			return -Double.compare(o1.getGuessedDistanceTo(this.target), o2.getGuessedDistanceTo(this.target));
		} else {
			return -Double.compare(o1.getGuessedTotalDistance(), o2.getGuessedTotalDistance());
		}
	}
	
	public int indexOf(PathNode<A> node) {
		// Equal-priority nodes sit right after getIndex, so only that run is scanned, matching by
		// equals; the node's key must not have changed since it was offered.
		for (int i = getIndex(node) + 1; i < this.queue.size() && compare(this.queue.get(i), node) == 0; i++) {
			if (this.queue.get(i).equals(node)) {
				return i;
			}
		}
		return -1;
	}
	
	public boolean contains(PathNode<A> node) {
		if (indexOf(node) != -1) {
			return true;
		}
		return false;
	}
	
	public PathNode<A> poll() {
		if (this.queue.isEmpty()) {
			return null;
		}
		PathNode<A> result = this.queue.remove(this.queue.size() - 1);
		this.map.remove(result.getNode());
		return result;
	}
	
	public void offer(PathNode<A> node) {
		int i = getIndex(node);
		this.queue.add(i + 1, node);
		this.map.put(node.getNode(), node);
	}
	
	public void remove(int index) {
		this.map.remove(this.queue.remove(index).getNode());
	}
	
	public void set(int i, PathNode<A> node) {
		remove(i);
		offer(node);
	}
	
	public PathNode<A> get(int i) {
		return this.queue.get(i);
	}
	
	// binary search for the index after which node belongs, before all equal nodes; -1 means the front
	private int getIndex(PathNode<A> node) {
		if (this.queue.size() == 0) {
			return -1;
		}
		int bottomIndex = 0;
		int topIndex = this.queue.size() - 1;
		while (topIndex - bottomIndex > 1) {
			int newIndex = (topIndex + bottomIndex) / 2;
			if (this.compare(node, this.queue.get(newIndex)) <= 0) {
				topIndex = newIndex;
			} else {
				bottomIndex = newIndex;
			}
		}
		// Example: with keys 9, 7, 5, a new 7 gives index 0, so it goes to index 1, ahead of the
		// old 7, which is polled first.
		if (this.compare(node, this.queue.get(topIndex)) > 0) {
			return topIndex;
		} else if (this.compare(node, this.queue.get(bottomIndex)) <= 0) {
			return bottomIndex - 1;
		} else {
			return bottomIndex;
		}
	}
	
	/**
	 * A null target orders nodes by their guessed distance to the nearest target.
	 */
	public AstarPriorityQueue(A target) {
		super();
		this.target = target;
		this.queue = new ArrayList<>();
		this.map = new HashMap<>();
	}
	
}
