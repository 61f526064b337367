/*
 * Runs inside the generate body on the generator thread and drives the handshake with the reading
 * thread through the thread's three monitors. startGenerator releases the constructor and parks
 * until the first get. Each yield stores a value, wakes the reader and parks again. endGenerator
 * marks the thread done and releases the reader. Cancellation is checked at each yield and unwinds
 * the body with CancelThreadError, which run swallows.
 */
package dorveTec.generator;

import java.util.Collection;

public class GeneratorService<A> {

	/**
	 * Builds the Generator through its package constructor and then starts the thread exactly as
	 * initializeGenerator does.
	 */
	@Deprecated
	public static <T> Generator<T> generator(Generateable<T> generateable) {
		Generator<T> generator = new Generator<>();
		GeneratorThread<T> thread = new GeneratorThread<>(new GeneratorService<>(),generateable, generator);
		generator.setGeneratorThread(thread);
		try {
			synchronized (thread.monitorWaitForThreadStart) {
					thread.start();
					thread.monitorWaitForThreadStart.wait();
				
			}
		} catch (InterruptedException e) {
			throw new RuntimeException("Interrupted exception in generator");
		}
		return generator;
	}
	
	/**
	 * Blocks until the generate body reaches startGenerator, fails in yield or ends, so the first get
	 * finds the thread parked.
	 */
	static <T> Generator<T> initializeGenerator(Generator<T> generator, Generateable<T> generateable) {
		GeneratorThread<T> thread = new GeneratorThread<>(new GeneratorService<>(),generateable, generator);
		generator.setGeneratorThread(thread);
		try {
			// The start monitor is held from before start until wait releases it, so the thread's
			// notify cannot fire before this thread is waiting.
			synchronized (thread.monitorWaitForThreadStart) {
					thread.start();
					thread.monitorWaitForThreadStart.wait();
				
			}
		} catch (InterruptedException e) {
			throw new RuntimeException("Interrupted exception in generator");
		}
		return generator;
	}
	
	public void startGenerator() {
		GeneratorThread<A> currentThread = getCurrentGeneratorThread();
		if (currentThread.isGeneratorDone()) {
			return;
		}
		try {
			// Calculation start is taken before the constructor is released, so a get that follows
			// at once blocks on this monitor until wait below frees it.
			synchronized(currentThread.monitorWaitForCalculationStart) {
				synchronized (currentThread.monitorWaitForThreadStart) {
					currentThread.monitorWaitForThreadStart.notify();
				}
				currentThread.setGeneratorStarted(true);	
				currentThread.monitorWaitForCalculationStart.wait();
			}
		} catch (InterruptedException e) {
			throw new RuntimeException("Interrupted exception in startGenerator");
		}
	}
	
	/**
	 * Every public entry point resolves the thread this way; any thread that is not a
	 * GeneratorThread gets IllegalGeneratorMethodInvocation instead of a ClassCastException.
	 */
	private GeneratorThread<A> getCurrentGeneratorThread() {
		try {
			return (GeneratorThread<A>)(Thread.currentThread());
		} catch (ClassCastException e) {
			throw new IllegalGeneratorMethodInvocation("startGenerator, yield and endGenerator must be called only in generate and generate must not be called manually");
		}
	}
	
	/**
	 * run's finally calls this again after an explicit call; the second notify finds no waiter and
	 * changes nothing.
	 */
	public void endGenerator() {
		GeneratorThread<A> currentThread = getCurrentGeneratorThread();
		currentThread.setValue(null);
		synchronized (currentThread.monitorWaitForCalculationComplete) {
			currentThread.monitorWaitForCalculationComplete.notify();
			currentThread.setGeneratorDone(true);
		}
	}
	
	/**
	 * Marks the thread done first, so the Generator's hasNext turns false before the error unwinds
	 * generate.
	 */
	private void cancelThis() {
		GeneratorThread<A> currentThread = getCurrentGeneratorThread();
		currentThread.setGeneratorDone(true);
		throw new CancelThreadError();
	}
	
	public void yield(A value) {
		GeneratorThread<A> currentThread = getCurrentGeneratorThread();
		// A yield before startGenerator would leave the constructor waiting forever, so it is
		// released on the start monitor before the exception is thrown.
		if (!currentThread.hasGeneratorStarted()) {
				currentThread.setValue(null);
				currentThread.setGeneratorDone(true);
				synchronized (currentThread.monitorWaitForThreadStart) {
					currentThread.monitorWaitForThreadStart.notify();
					
				}
			throw new IllegalGeneratorMethodInvocation("yields may only be called between startGenerator() and endGenerator()");
		}
		if (currentThread.isGeneratorDone()) {
			throw new IllegalGeneratorMethodInvocation("yields may only be called between startGenerator() and endGenerator()");
		}
		if (currentThread.isCancelled()) {
			cancelThis();
		}
		currentThread.setValue(value);
		try {
			// Mirrors the lock order in get: holding calculation start while notifying completion
			// keeps the reader's next notify from arriving before this wait.
			synchronized (currentThread.monitorWaitForCalculationStart) {
				synchronized (currentThread.monitorWaitForCalculationComplete) {
					currentThread.monitorWaitForCalculationComplete.notify();
				}
				currentThread.monitorWaitForCalculationStart.wait();
			}
		} catch (InterruptedException e) {
			throw new RuntimeException("Interrupted exception in yield");
		}
	}
	
	/**
	 * Forwards the inner generator's values until it returns null. For example, an inner body
	 * yielding 1 then 2 gives get 1, yield, get 2, yield, get null, return. Cancellation is
	 * checked before each get.
	 */
	public void yieldAll(Generator<A> generator) {
		GeneratorThread<A> currentThread = getCurrentGeneratorThread();
		while(true) {
			if (currentThread.isCancelled()) {
				generator.close();
				cancelThis();
			}
			A lastReturned = generator.get();
			if (lastReturned == null) {
				return;
			}
			try {
				this.yield(lastReturned);
			} catch (CancelThreadError e) {
				// a close that arrived during get trips in yield; the inner generator is closed too
				generator.close();
				throw e;
			}
		}
	}
	/**
	 * Each element goes through yield, so cancellation is noticed between elements.
	 */
	public void yieldAll(Collection<A> collection) {
		for (A element : collection) {
			this.yield(element);
		}
	}
	public void yieldAll(A... values) {
		for (A element : values) {
			this.yield(element);
		}
	}
	
	/**
	 * Instances are only created inside this class, one per generator thread.
	 */
	private GeneratorService() {
		
	}
}
