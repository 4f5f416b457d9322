/*
 * Keeps the edit view's image button in step with the typed text, and passes the full text of
 * every change on to the registered content listener.
 */
package com.dm.xunlei.udisk.Network.View;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContentTextWatcher implements TextWatcher {
	private final EditTextButtonView editTextButtonView;
	ContentTextWatcher(EditTextButtonView editTextButtonView){
		this.editTextButtonView = editTextButtonView;
	}
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String content = s.toString();
			// In styles 0 and 2 the button clears the text, so it is hidden while the field is
			// empty; style 1 and an unset style leave its visibility alone.
			switch (editTextButtonView.curStyle) {
			case 0:
			case 2:
				if (content.equals("")) {
					editTextButtonView.selectedButton.setVisibility(View.INVISIBLE);
				} else {
					editTextButtonView.selectedButton.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				break;
			}
			// The listener is optional; without one, a change only updates the button.
			if (editTextButtonView.contentListener != null) {
				editTextButtonView.contentListener.onContentChanged(content);
			}
		}
}
