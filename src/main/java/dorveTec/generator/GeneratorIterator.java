/*
 * Adapts a Generator to Iterator. next delegates to get, so the call that finds the body ended
 * returns null, and remove is unsupported.
 */
package dorveTec.generator;

import java.util.Iterator;

public class GeneratorIterator<A> implements Iterator<A> {

	private Generator<A> generator;
	@Override
	public boolean hasNext() {
		return generator.hasNext();
	}

	@Override
	public A next() {
		return generator.get();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public GeneratorIterator(Generator<A> generator) {
		this.generator=generator;
	}
}
