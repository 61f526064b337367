package dorveTec.util;

/**
 * Mutable pair of a content and a double, e.g. a node and its distance; fields are public.
 */
public class PartDoubleTupel<A> {
	public A a;
	public double b;
	
	/**
	 * The reference is stored as given, so a mutable content stays shared with the caller.
	 */
	public PartDoubleTupel(A a, double b) {
		this.a=a;
		this.b=b;
	}
}
