package com.dm.xunlei.udisk.Network.View;

import android.view.View;

/**
 * Reports the toggle's current state to the listener. The listener must flip it through
 * setToogleState. A listener must be set before the first click because it is called without a
 * null check.
 */
class ToggleClickHandler implements View.OnClickListener {
	final CustomButtonView1 buttonView;

	ToggleClickHandler(CustomButtonView1 custombutton) {
		buttonView = custombutton;
	}

	// Both branches report the current toggle state to the listener.
	@Override
	public void onClick(View v) {
		if (!buttonView.toogleOn) {
			buttonView.toogleListener.onToogleChanged(buttonView.toogleOn);

		} else {
			buttonView.toogleListener.onToogleChanged(buttonView.toogleOn);
		}

	}

}
