/*
 * Tests drive Generator through the service its body receives. Values must come out in yield
 * order, and the end is signalled by one null from get followed by false from hasNext. Closing
 * must stop an endless body, and misuse or a throwing body must end the generator instead of
 * blocking its reader. The timeout wrappers turn a reader left waiting into a failure instead of a
 * hang.
 */
package dorveTec.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class GeneratorTest {

	@Test
	void yieldsInOrderThenEnds() {
		Generator<Integer> inner = new Generator<>(s -> {
			s.startGenerator();
			s.yieldAll(6, 7);
			s.endGenerator();
		});
		Generator<Integer> generator = new Generator<>(s -> {
			s.startGenerator();
			s.yield(1);
			s.yieldAll(List.of(2, 3));
			s.yieldAll(4, 5);
			// yieldAll on another generator passes on its values 6 and 7 after 5.
			s.yieldAll(inner);
			s.endGenerator();
		});
		for (int i = 1; i <= 7; i++) {
			assertTrue(generator.hasNext());
			assertEquals(i, generator.get());
		}
		// One more get after the last value returns null, and only after that does hasNext turn
		// false.
		assertNull(generator.get());
		assertFalse(generator.hasNext());

		Generator<String> letters = new Generator<>(s -> {
			s.startGenerator();
			s.yieldAll("a", "b");
			s.endGenerator();
		});
		List<String> read = new ArrayList<>();
		for (GeneratorIterator<String> it = new GeneratorIterator<>(letters); it.hasNext();) {
			read.add(it.next());
		}
		// The iterator hands out that trailing null as a final element, so the list ends with it.
		assertEquals(Arrays.asList("a", "b", null), read);
	}

	@Test
	void closeStopsAnEndlessGenerator() {
		Generator<Integer> generator = new Generator<>(s -> {
			s.startGenerator();
			// The body never returns, so only close can stop it.
			for (int i = 0;; i++) {
				s.yield(i);
			}
		});
		assertEquals(0, generator.get());
		assertEquals(1, generator.get());
		assertTimeoutPreemptively(Duration.ofSeconds(10), generator::close);
		assertFalse(generator.hasNext());
	}

	@Test
	void misuseIsRejected() {
		AtomicReference<GeneratorService<Integer>> service = new AtomicReference<>();
		Generator<Integer> generator = new Generator<>(s -> {
			service.set(s);
			s.startGenerator();
			s.endGenerator();
		});
		// The service was captured, so yield is called here on the test thread after endGenerator,
		// and it must throw.
		assertThrows(IllegalGeneratorMethodInvocation.class, () -> service.get().yield(1));
		assertNull(generator.get());
		assertFalse(generator.hasNext());

		// the generator thread's own exceptions are printed as uncaught
		Generator<Integer> early = assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> new Generator<Integer>(s -> s.yield(1)));
		// The body called yield without startGenerator, so the generator must report that it has
		// no values.
		assertFalse(early.hasNext());
		assertNull(early.get());

		// a generate body that throws ends the generator instead of leaving its reader waiting
		assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new Generator<Integer>(s -> {
			throw new IllegalStateException("before start");
		})).hasNext());
		Generator<Integer> failing = new Generator<>(s -> {
			s.startGenerator();
			throw new IllegalStateException("after start");
		});
		// get must return null, not block, once the body has thrown after starting.
		assertNull(assertTimeoutPreemptively(Duration.ofSeconds(10), failing::get));
		assertFalse(failing.hasNext());
	}
}
