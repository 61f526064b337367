/*
 * A body that runs on a generator's own thread and emits values through the service it is given.
 */
package dorveTec.generator;

public interface Generateable<A> {

	public void generate(GeneratorService<A> service);
}
