package com.quatarex.jiutao.loadimage;

/**
 * Lifecycle states of an AsyncLoadTask; finish() moves a task to FINISHED.
 */
public enum Status {
	/**
	 * Indicates that the task has not been executed yet.
	 */
	PENDING,

	/**
	 * Indicates that the task is running.
	 */
	RUNNING,

	/**
	 * Indicates that the result of {@link AsyncLoadTask} has been delivered.
	 */
	FINISHED;
}
