/*
 * Consumer side of a generator. The constructor starts a thread running the body and returns once
 * that thread is parked. Each get wakes the thread and blocks until it yields or ends, then reads
 * the value slot and clears it. A null result means the body has finished, so a yielded null reads
 * the same as the end. close sets the cancel flag, wakes the thread so that its next yield throws,
 * and joins it.
 */
package dorveTec.generator;

public class Generator<A> implements AutoCloseable {

	private GeneratorThread< A> generatorThread;
	
	public A getWithException() throws InterruptedException {
		if (generatorThread.isGeneratorDone()) {
			return null;
		}
		// The complete monitor is held while start is notified, so the generator cannot signal
		// completion until this thread is waiting on it and the wakeup is not lost.
		synchronized (generatorThread.monitorWaitForCalculationComplete) {
			synchronized (generatorThread.monitorWaitForCalculationStart) {
				generatorThread.monitorWaitForCalculationStart.notify();
			}
			generatorThread.monitorWaitForCalculationComplete.wait();
		}
		A result = generatorThread.getValue();
		generatorThread.setValue(null);
		return result;
	}
	public boolean hasNext() {
		return !generatorThread.isGeneratorDone();
	}
	public A get() {
		try {
			return getWithException();
		} catch (InterruptedException e) {
			throw new RuntimeException("Interrupted Exception in Generator.get()");
		}
	}
	/**
	 * If the thread is parked in yield or startGenerator, the notify below resumes it. Its next
	 * yield sees the cancel flag and throws, and run then ends the thread so that join returns.
	 */
	public void close() {
		generatorThread.cancel();
		//unblock generator, if necessary
		try {
			synchronized(generatorThread.monitorWaitForCalculationStart) {
				generatorThread.monitorWaitForCalculationStart.notify();
			}
			generatorThread.join();
		} catch (InterruptedException e) {
			throw new RuntimeException("Interrupted Exception in Generator.cancel()");
		}
	}
	
	void setGeneratorThread(GeneratorThread<A> generatorThread) {
		this.generatorThread=generatorThread;
	}
	
	Generator() {
		
	}
	public Generator(Generateable<A> generateable) {
		GeneratorService.initializeGenerator(this,generateable);
	}
}
