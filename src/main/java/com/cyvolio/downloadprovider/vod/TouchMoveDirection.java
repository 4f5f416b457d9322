package com.cyvolio.downloadprovider.vod;

/**
 * The direction a drag on the video takes: across seeks, up or down on the left half sets the
 * brightness, on the right half the volume.
 */
public enum TouchMoveDirection {
	touch_moveHorizontal, touch_moveVerticalLeft, touch_moveVerticalRight
}
