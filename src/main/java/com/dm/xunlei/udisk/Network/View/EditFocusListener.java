/*
 * Shows the button area of the edit view only while its text field has focus, in styles 0 and 2;
 * style 1 and an unset style leave visibility alone.
 */
package com.dm.xunlei.udisk.Network.View;

import android.util.Log;
import android.view.View;

class EditFocusListener implements android.view.View.OnFocusChangeListener {

	final EditTextButtonView editTextButtonView;
	
	EditFocusListener(EditTextButtonView editTextButtonView){
		this.editTextButtonView = editTextButtonView;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.d("onFocusChange", (new StringBuilder()).append("hasFocus = ").append(hasFocus).toString());
		// With no setStyle call yet, curStyle is -1, which falls into default and returns.
		switch(editTextButtonView.curStyle) {
		case 1: 
		default:
		return;

		case 0: 
		case 2: 
		if(hasFocus) {
		editTextButtonView.selectedContainer.setVisibility(View.VISIBLE);
		editTextButtonView.selectedButton.setVisibility(View.VISIBLE);
		} else {
		editTextButtonView.selectedContainer.setVisibility(View.GONE);
		editTextButtonView.selectedButton.setVisibility(View.GONE);
		}
		return;
		}
		
	}

}
