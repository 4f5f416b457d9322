/*
 * Receives the whole text of the edit view after each change, from ContentTextWatcher.
 */
package com.dm.xunlei.udisk.Network.View;

public interface OnContentListener {
	public void onContentChanged(String content);

}
