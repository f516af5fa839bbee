package com.sysalix.android.commons.c;

/**
 * Un runnable en attente de {@code count} notifications sur {@link #run()} pour démarrer.
 */
public class CompletionGate implements Runnable {

	private static final String TAG = CompletionGate.class.getSimpleName();

	private String name;
	private Runnable task = null;
	private boolean running = false;
	private int pending = 0;

	/**
	 * Replaces any earlier count and task. A count of 0 runs the task at once.
	 */
	public void start(int count, Runnable task) {

		if (pending == 0 && running) {
			// L'exécution n'a pas été précédemment arrêtée.
		}

		this.running = true;
		this.pending = count;
		this.task = task;

		tryRun();
	}

	private void tryRun() {

		if (pending == 0 && running) {
			// Cleared before the task runs, so extra notifications never run it twice.
			running = false;
			task.run();
		}

	}

	// Message de fin.
	@Override
	public void run() {
		pending--;
		tryRun();
	}

	public void setName(String name) {
		this.name = name;
	}
}
