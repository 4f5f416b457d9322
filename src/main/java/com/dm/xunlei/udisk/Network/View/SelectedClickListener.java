/*
 * Forwards clicks on the container around the edit view's button to the same style action as the
 * button itself, so the whole area responds alike.
 */
package com.dm.xunlei.udisk.Network.View;

import android.view.View;

class SelectedClickListener implements android.view.View.OnClickListener {

	final EditTextButtonView editTextButtonView;
	
	SelectedClickListener(EditTextButtonView editTextButtonView){
		this.editTextButtonView = editTextButtonView;
	}
	
	@Override
	public void onClick(View v) {
		EditTextButtonView.runStyleAction(editTextButtonView, editTextButtonView.curStyle);
	}

}
