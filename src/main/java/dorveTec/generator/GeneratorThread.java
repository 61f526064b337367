/*
 * Carries one generator's state between its reading thread and the thread running the body. The
 * value slot, the started, cancel and done flags, and three per-thread lock objects are shared
 * through package access with Generator and GeneratorService. run executes the body and always
 * finishes by ending the generator and releasing any constructor still waiting.
 */
package dorveTec.generator;

public class GeneratorThread<A> extends Thread {

	private Generateable<A> generateable;
	private GeneratorService<A> service;
	private Generator<A> generator;
	private A value;
	private boolean hasGeneratorStarted = false;
	/**
	 * Set by close from the reading thread and checked only at yield points.
	 */
	private boolean shouldCancel = false;
	/**
	 * Set by endGenerator or cancelThis; once true, get returns null without blocking.
	 */
	private boolean isGeneratorDone = false;
	boolean isGeneratorDone() {
		return isGeneratorDone;
	}
	void setGeneratorDone(boolean is) {
		isGeneratorDone=is;
	}
	
	void cancel() {
		shouldCancel=true;
	}
	boolean isCancelled() {
		return shouldCancel;
	}
	void setGeneratorStarted(boolean isActive) {
		hasGeneratorStarted=isActive;
	}
	boolean hasGeneratorStarted() {
		return hasGeneratorStarted;
	}
	
	Object monitorWaitForThreadStart;
	Object monitorWaitForCalculationStart;
	Object monitorWaitForCalculationComplete;
	
	Generator<A> getGenerator() {
		return generator;
	}
	void setValue(A value) {
		this.value=value;
	}
	A getValue() {
		return value;
	}
	
	public void run() {
		try{
			generateable.generate(service);
		} catch (CancelThreadError e) {
			
		} finally {
			// releases a reader still waiting in the constructor or in get when generate ends
			// without endGenerator, for example by throwing
			service.endGenerator();
			synchronized (monitorWaitForThreadStart) {
				monitorWaitForThreadStart.notify();
			}
		}
	}
	
	GeneratorThread(GeneratorService<A> service, Generateable<A> generateable, Generator<A> generator) {
		// As a daemon, a generator that is never read to the end or closed does not keep the JVM
		// alive.
		this.setDaemon(true);
		this.generateable = generateable;
		this.generator = generator;
		this.service=service;
		// Each monitor is a new string built at runtime with the thread id, so distinct generators
		// do not share a lock object.
		monitorWaitForThreadStart = "genstart" + getId();
		monitorWaitForCalculationStart = "calcstart" + getId();
		monitorWaitForCalculationComplete = "calccomplete" + getId();
	}
}
