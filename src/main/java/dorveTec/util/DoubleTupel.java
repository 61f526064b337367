/*
 * Mutable pair of public doubles; the no-argument constructor gives (0, 0).
 */
package dorveTec.util;

public class DoubleTupel {
	public double a, b;
	
	public DoubleTupel(double a, double b) {
		this.a=a;
		this.b=b;
	}
	
	public DoubleTupel() {
		this(0,0);
	}
}
