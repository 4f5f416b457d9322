package com.cyvolio.udisk.control;

/** State Change Callback  */
public interface SwitchStateListener {
	
	/**
	 * Called with the switch's new state.
	 */
	void onStateChanged(boolean state);
}
