/*
 * Runs submitted Runnables on a shared fixed pool of 15 worker threads, which this class never
 * shuts down.
 */
package com.ku6.ku2016.function.cropImagefun;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GLRequestExecutor {
	private static final int THREAD_NUMBER = 15;
	/**
	 * The pool is built when the class loads, and tasks beyond 15 concurrent ones wait in its
	 * queue.
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(THREAD_NUMBER);

	/**
	 * Returns at once without waiting for the task, and a null command throws
	 * NullPointerException.
	 */
	public static void doAsync(Runnable command) {
		threadPool.execute(command);
	}
}
