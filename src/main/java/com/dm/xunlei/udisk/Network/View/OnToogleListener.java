/*
 * Told CustomButtonView1's current toggle flag when its toggle button is clicked.
 */
package com.dm.xunlei.udisk.Network.View;

public interface OnToogleListener {
	public void onToogleChanged(boolean isToogleOn);

}
