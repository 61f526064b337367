/*
 * Thrown when service methods are called off a generator thread or outside startGenerator and
 * endGenerator.
 */
package dorveTec.generator;

public class IllegalGeneratorMethodInvocation extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IllegalGeneratorMethodInvocation(String message) {
		super(message);
	}
}
