/*
 * Tests check the A* search on three kinds of graph: a character grid, a hand-built weighted
 * string graph and self-describing Stop nodes. Grid reads its rows once in the constructor,
 * collecting the target cells, and then answers heuristic, target and neighbour queries from that
 * list. Each test builds a fresh Astar, except the cache test, which reuses one instance for
 * several searches and then a second grid.
 */
package dorveTec.astern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import dorveTec.util.PartDoubleTupel;

class AstarTest {

	record Cell(int x, int y) {
	}

	/**
	 * Grid of rows: '#' is a wall, 'T' a target; four neighbours at distance 1, Manhattan distance
	 * as the heuristic.
	 */
	static class Grid implements Graph<Cell> {
		private final String[] rows;
		private final List<Cell> targets = new ArrayList<>();

		Grid(String... rows) {
			this.rows = rows;
			for (int y = 0; y < rows.length; y++) {
				for (int x = 0; x < rows[y].length(); x++) {
					if (rows[y].charAt(x) == 'T') {
						targets.add(new Cell(x, y));
					}
				}
			}
		}

		@Override
		public double getGuessedDistanceToNearestTarget(Cell node) {
			// Starting from Double.MAX_VALUE means a grid without any 'T' returns that value as
			// the guess for every cell.
			double min = Double.MAX_VALUE;
			for (Cell target : targets) {
				min = Math.min(min, getGuessedDistanceTo(node, target));
			}
			return min;
		}

		@Override
		public double getGuessedDistanceTo(Cell node, Cell target) {
			return Math.abs(node.x() - target.x()) + Math.abs(node.y() - target.y());
		}

		@Override
		public boolean isTarget(Cell node) {
			return targets.contains(node);
		}

		@Override
		public void calculateNextNodes(Cell node, List<PartDoubleTupel<Cell>> toFill) {
			int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
			for (int[] step : steps) {
				int x = node.x() + step[0], y = node.y() + step[1];
				// The x bound is checked against the row's own length, so ragged rows work. The y
				// check must come first, because rows[y] needs an in-range y.
				if (y >= 0 && y < rows.length && x >= 0 && x < rows[y].length() && rows[y].charAt(x) != '#') {
					// Every move costs 1, so a path length equals its number of moves.
					toFill.add(new PartDoubleTupel<>(new Cell(x, y), 1));
				}
			}
		}
	}

	// (3,4) and (4,4) are walled off; the target (0,4) is 4 steps from (0,0), the target (4,2) 6 steps.
	private final Grid grid = new Grid(
			"...#.",
			".#.#.",
			".#..T",
			"..###",
			"T.#..");

	/**
	 * Reads coordinates in pairs, so cells(0, 0, 1, 0) gives [(0,0), (1,0)]. An odd count throws
	 * at xy[i + 1].
	 */
	private static List<Cell> cells(int... xy) {
		List<Cell> result = new ArrayList<>();
		for (int i = 0; i < xy.length; i += 2) {
			result.add(new Cell(xy[i], xy[i + 1]));
		}
		return result;
	}

	@Test
	void pathToGivenTarget() {
		PartDoubleTupel<List<Cell>> result = new Astar<Cell>().calculatePathPathlength(new Cell(0, 0), new Cell(4, 2), grid);
		// The only shortest route runs right along row 0 to (2,0), down column 2 to (2,2), then
		// right to (4,2), which is 6 moves.
		assertEquals(cells(0, 0, 1, 0, 2, 0, 2, 1, 2, 2, 3, 2, 4, 2), result.a);
		assertEquals(6, result.b);
		// (4,4) lies in the walled pocket with (3,4), so no path exists and null is expected.
		assertNull(new Astar<Cell>().calculatePathPathlength(new Cell(0, 0), new Cell(4, 4), grid));
	}

	@Test
	void pathToNearestTarget() {
		PartDoubleTupel<List<Cell>> result = new Astar<Cell>().calculatePathPathlength(new Cell(0, 0), grid);
		// Column 0 is open down to the target (0,4), 4 moves away, which beats the target (4,2) at
		// 6.
		assertEquals(cells(0, 0, 0, 1, 0, 2, 0, 3, 0, 4), result.a);
		assertEquals(4, result.b);
		// The pocket holds no target, so the search from inside it must return null.
		assertNull(new Astar<Cell>().calculatePathPathlength(new Cell(3, 4), grid));
	}

	@Test
	void reachableNodesWithinDistance() {
		Map<Cell, Double> expected = Map.of(new Cell(0, 0), 0d, new Cell(1, 0), 1d, new Cell(0, 1), 1d,
				new Cell(2, 0), 2d, new Cell(0, 2), 2d);
		// A limit of 2.5 keeps the cells at 0, 1 and 2 moves and drops those at 3, such as (2,1)
		// and (0,3). (1,1) is a wall, and the values are the path distances.
		assertEquals(expected, new Astar<Cell>().calculateReachableNodes(new Cell(0, 0), grid, 2.5));
	}

	@Test
	void cachedNodesServeAnotherSearch() {
		Astar<Cell> astar = new Astar<>();
		astar.setNodeCache(true);
		astar.setCacheNeighbourNodes(true);
		List<Cell> forward = astar.calculatePath(new Cell(0, 0), new Cell(4, 2), grid);
		List<Cell> back = astar.calculatePath(new Cell(4, 2), new Cell(0, 0), grid);
		Collections.reverse(back);
		// The forward route is the only shortest one, so the reversed return trip must match it
		// exactly.
		assertEquals(forward, back);
		// Column 4 is open from row 2 up to row 0, giving a two-move path.
		assertEquals(cells(4, 2, 4, 1, 4, 0), astar.calculatePath(new Cell(4, 2), new Cell(4, 0), grid));
		// cached nodes must not answer for another graph
		assertEquals(cells(0, 0, 1, 0), astar.calculatePath(new Cell(0, 0), new Grid(".T")));
	}

	/**
	 * Admissible but inconsistent heuristic: B is closed on the way S-B (3) before the shorter S-A-B
	 * (2) shows up and reopens it, and then G, queued at 8 ahead of the dead ends Z, W and V, is
	 * re-sorted to 7.
	 */
	@Test
	void shorterWaysReopenAndResort() {
		Map<String, Map<String, Double>> edges = Map.of(
				"S", Map.of("A", 1d, "B", 3d, "Z", 1d, "W", 1d, "V", 1d),
				"A", Map.of("B", 1d),
				"B", Map.of("G", 5d));
		// Nodes missing from this map, including S, B and G, get the guess 0. A's guess of 6
		// equals its true remaining cost, which keeps the heuristic admissible.
		Map<String, Double> guess = Map.of("A", 6d, "Z", 6.8, "W", 6.6, "V", 6.4);
		Graph<String> graph = new Graph<>() {
			@Override
			public double getGuessedDistanceToNearestTarget(String node) {
				return guess.getOrDefault(node, 0d);
			}

			@Override
			public double getGuessedDistanceTo(String node, String target) {
				return guess.getOrDefault(node, 0d);
			}

			@Override
			public boolean isTarget(String node) {
				return node.equals("G");
			}

			@Override
			public void calculateNextNodes(String node, List<PartDoubleTupel<String>> toFill) {
				// Nodes without outgoing edges (G, Z, W and V) get an empty map, so nothing is
				// added for them.
				edges.getOrDefault(node, new HashMap<>()).forEach((next, d) -> toFill.add(new PartDoubleTupel<>(next, d)));
			}
		};
		PartDoubleTupel<List<String>> result = new Astar<String>().calculatePathPathlength("S", graph);
		assertEquals(List.of("S", "A", "B", "G"), result.a);
		assertEquals(7, result.b);
		// With the explicit target G, getGuessedDistanceTo ignores the target here, so the search
		// sees the same guesses and must also reach cost 7.
		assertEquals(7, new Astar<String>().calculatePathPathlength("S", "G", graph).b);
	}

	/**
	 * Stops on a line 0..9 with the target at 7.
	 */
	record Stop(int i) implements Node<Stop> {
		@Override
		public double getGuessedDistanceToNearestTarget() {
			return Math.abs(7 - i);
		}

		@Override
		public double getGuessedDistanceTo(Stop target) {
			return Math.abs(target.i - i);
		}

		@Override
		public boolean isTarget() {
			return i == 7;
		}

		@Override
		public void calculateNextNodes(List<PartDoubleTupel<Stop>> toFill) {
			// These bounds keep every stop inside 0..9.
			if (i > 0) {
				toFill.add(new PartDoubleTupel<>(new Stop(i - 1), 1));
			}
			if (i < 9) {
				toFill.add(new PartDoubleTupel<>(new Stop(i + 1), 1));
			}
		}
	}

	@Test
	void graphlessOverNodes() {
		AstarGraphless<Stop> astar = new AstarGraphless<>();
		assertEquals(List.of(new Stop(2), new Stop(3), new Stop(4)), astar.calculatePath(new Stop(2), new Stop(4)));
		// From 9, the nearest target 7 is two steps down the line.
		assertEquals(List.of(new Stop(9), new Stop(8), new Stop(7)), astar.calculatePath(new Stop(9)));
	}
}
