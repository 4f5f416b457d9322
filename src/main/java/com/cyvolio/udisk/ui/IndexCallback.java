/*
 * Callback receiving the index of a clicked path segment.
 */
package com.cyvolio.udisk.ui;

interface IndexCallback {
	public abstract void onIndexChanged(int index);
}
