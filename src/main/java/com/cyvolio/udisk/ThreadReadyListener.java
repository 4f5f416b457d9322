/*
 * Signal PlayerThread sends from its own thread once its handler is ready.
 */
package com.cyvolio.udisk;

interface ThreadReadyListener {
	void onReady();
}
