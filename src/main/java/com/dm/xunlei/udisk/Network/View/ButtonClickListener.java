/*
 * Forwards clicks on EditTextButtonView's inner image button to that view's style action.
 */
package com.dm.xunlei.udisk.Network.View;

import android.view.View;

class ButtonClickListener implements android.view.View.OnClickListener {

	private final EditTextButtonView editTextButtonView;
	ButtonClickListener(EditTextButtonView editTextButtonView){
		this.editTextButtonView = editTextButtonView;
	}
	@Override
	public void onClick(View v) {
		// The style is read at click time, so a later setStyle call changes what the next click
		// does.
		EditTextButtonView.runStyleAction(editTextButtonView, editTextButtonView.curStyle);
	}

}
