import java.util.List;

import dorveTec.astern.Astar;
import dorveTec.astern.Graph;
import dorveTec.generator.Generator;
import dorveTec.generator.GeneratorIterator;
import dorveTec.util.PartDoubleTupel;

/**
 * A* over a small grid with walls, then a generator that yields the steps of the path.
 */
public class Example {
	record Cell(int x, int y) {
		public String toString() { return "(" + x + "," + y + ")"; }
	}

	/**
	 * Rows are indexed by y and characters by x. The bounds check reads ROWS[0].length(), so every
	 * row must be that long.
	 */
	static final String[] ROWS = { "....#...", ".##.#.#.", ".#..T.#.", ".#.##.#.", "...#...." };
	/**
	 * The heuristic measures toward this cell while isTarget reads ROWS, so the two have to name
	 * the same place.
	 */
	static final Cell TARGET = new Cell(4, 2); // the 'T' in ROWS

	// '#' is a wall, 'T' the target; four neighbours at distance 1, Manhattan distance as the heuristic
	static class Grid implements Graph<Cell> {
		public double getGuessedDistanceToNearestTarget(Cell node) { return getGuessedDistanceTo(node, TARGET); }
		public double getGuessedDistanceTo(Cell node, Cell target) { return Math.abs(node.x() - target.x()) + Math.abs(node.y() - target.y()); }
		public boolean isTarget(Cell node) { return ROWS[node.y()].charAt(node.x()) == 'T'; }
		public void calculateNextNodes(Cell node, List<PartDoubleTupel<Cell>> toFill) {
			for (Cell next : List.of(new Cell(node.x() + 1, node.y()), new Cell(node.x() - 1, node.y()), new Cell(node.x(), node.y() + 1), new Cell(node.x(), node.y() - 1))) {
				// Bounds are tested before charAt, so cells off the grid are dropped instead of
				// throwing.
				if (next.y() >= 0 && next.y() < ROWS.length && next.x() >= 0 && next.x() < ROWS[0].length() && ROWS[next.y()].charAt(next.x()) != '#') {
					toFill.add(new PartDoubleTupel<>(next, 1));
				}
			}
		}
	}

	public static void main(String[] args) {
		Grid grid = new Grid();
		Astar<Cell> astar = new Astar<>();
		PartDoubleTupel<List<Cell>> corner = astar.calculatePathPathlength(new Cell(0, 0), new Cell(7, 4), grid);
		System.out.println("Path (0,0) -> (7,4): " + corner.a + ", length " + corner.b);
		// Without a goal argument the search ends at the first node that isTarget accepts.
		PartDoubleTupel<List<Cell>> nearest = astar.calculatePathPathlength(new Cell(0, 4), grid);
		System.out.println("Path to the nearest target from (0,4): " + nearest.a + ", length " + nearest.b);
		System.out.println("Reachable from (0,0) within 3: " + astar.calculateReachableNodes(new Cell(0, 0), grid, 3));

		Generator<String> steps = new Generator<>(service -> {
			// Values can only be yielded between startGenerator and endGenerator.
			service.startGenerator();
			// Starting at 1 pairs each cell with the one before it, so a one-cell path yields no
			// steps.
			for (int i = 1; i < nearest.a.size(); i++) {
				service.yield(nearest.a.get(i - 1) + " -> " + nearest.a.get(i));
			}
			service.endGenerator();
		});
		// the generator is lazy: the last next() runs it past its last value and gives null
		for (GeneratorIterator<String> it = new GeneratorIterator<>(steps); it.hasNext();) {
			String step = it.next();
			if (step != null) {
				System.out.println("Step: " + step);
			}
		}
	}
}
