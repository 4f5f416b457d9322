/*
 * Plain holder pairing a path, mode and progress value with a semaphore.
 */
package com.cyvolio.udisk;

import java.util.concurrent.Semaphore;

public class OperationSlot {
	public String path;
	public int mode;
	public int progress;
	public Semaphore lock;
}
