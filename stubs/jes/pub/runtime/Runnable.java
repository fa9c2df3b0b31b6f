package jes.pub.runtime;

/**
 * Stand-in for the platform's task base: the task runner calls run with the task's configuration.
 */
public abstract class Runnable {
	public abstract void run(String taskConfig);
}
