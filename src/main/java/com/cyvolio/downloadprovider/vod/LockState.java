package com.cyvolio.downloadprovider.vod;

/**
 * Which lock the player view holds. At most one is held at a time.
 */
public enum LockState {
	Locking_None, Locking_LockButton, Locking_LockBottomBar, Locking_FirstLoading, Locking_PlayError
}
