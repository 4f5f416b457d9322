/*
 * Pairs an EditText with an image button beside it, inflated from one layout, and lets a numeric
 * style set by setStyle decide what the button does: clear the text in styles 0 and 2, or switch
 * between masked and plain text in style 1. Clicks on the button or its container reach
 * applyStyleAction through runStyleAction, ContentTextWatcher shows or hides the button as text
 * appears, and EditFocusListener shows the button area only while the field has focus. The
 * package-private fields exist for these helpers. Until setStyle runs, curStyle is -1 and no
 * style-specific behaviour happens.
 */
package com.dm.xunlei.udisk.Network.View;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dm.wifi.common.helper.ViewInflater;
import com.dm.xunlei.udisk.wificonnect.DrawableRes;
import com.dm.xunlei.udisk.wificonnect.LayoutIds;
import com.dm.xunlei.udisk.wificonnect.ViewIds;

public class EditTextButtonView extends LinearLayout {

	private EditText editText;
	RelativeLayout selectedContainer;
	ImageButton selectedButton;
	OnContentListener contentListener;
	/**
	 * Read by the listeners at event time, so a setStyle call affects the next click, keystroke or
	 * focus change.
	 */
	int curStyle = -1;
	/**
	 * Used only in style 1: false means masked text and the unselected drawable, true means plain
	 * text and the selected one.
	 */
	private boolean selectedState = false;
	private Context context;
	private InputMethodManager inputMethodManager;

	public EditTextButtonView(Context context) {
		super(context);
		this.context = context;
		inputMethodManager = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initView(context);
	}

	public EditTextButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inputMethodManager = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initView(context);
	}

	public EditTextButtonView(Context context, AttributeSet attrs, int style) {
		super(context, attrs);
		this.context = context;
		inputMethodManager = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initView(context);
	}

	private void applyStyleAction(int style) {
		// Focus is requested first, so in styles 0 and 2 the focus listener shows the button area
		// before the watcher reacts to the cleared text.
		editText.requestFocus();
		switch (style) {
		case 0:
			// Clearing fires ContentTextWatcher, which hides the button because the text is now
			// empty and passes an empty string to the content listener.
			editText.setText("");
			break;
		case 1:
			if (!selectedState) {
				selectedState = true;
				selectedButton.setBackgroundDrawable(getResources()
						.getDrawable(
								DrawableRes.dm_lib_wifi_selected_image));
				editText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// The cursor goes to the end, e.g. offset 8 for an 8-character password.
				editText.setSelection(editText.getText().length());
			} else {
				selectedState = false;
				selectedButton.setBackgroundDrawable(getResources()
						.getDrawable(
								DrawableRes.dm_lib_wifi_unselected_image));
				// On an empty field the input type is left as it was; only the drawable and the
				// state flag flip.
				if (!editText.getText().toString().equals("")) {
					editText.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				editText.setSelection(editText.getText().length());
			}
			break;
		case 2:
			editText.setText("");

		}
	}

	private void initView(Context context) {
		View contentView = ViewInflater.inflate2(context,
				LayoutIds.dm_lib_wifi_edittext_button_layout);
		editText = (EditText) contentView.findViewById(ViewIds.et_input);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		selectedContainer = (RelativeLayout) contentView
				.findViewById(ViewIds.rl_selected);
		selectedButton = (ImageButton) contentView
				.findViewById(ViewIds.ib_selected);
		bindClickListeners();
		ContentTextWatcher textChange = new ContentTextWatcher(this);
		editText.addTextChangedListener(textChange);
		LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(contentView, rootParams);
		editText.setOnFocusChangeListener(new EditFocusListener(this));
	}

	// Lets the click listeners of this package run the private style action.
	static void runStyleAction(EditTextButtonView view, int style) {
		view.applyStyleAction(style);
	}

	private void bindClickListeners() {
		selectedContainer.setOnClickListener(new SelectedClickListener(this));
		selectedButton.setOnClickListener(new ButtonClickListener(this));

	}

	public void focusEditText() {
		editText.requestFocus();
	}

	/**
	 * SHOW_IMPLICIT only asks the input method to appear; the cursor then moves to the end, e.g.
	 * offset 5 for "hello".
	 */
	public void showInput() {
		inputMethodManager.showSoftInput(editText,
				InputMethodManager.SHOW_IMPLICIT);
		editText.setSelection(editText.getText().toString().length());
	}

	public String getContentText() {
		return editText.getText().toString();
	}

	public int getCurStyle() {
		return curStyle;
	}

	public EditText getEditTextView() {
		return editText;
	}

	public void setContentText(String content) {
		editText.setText(content);
	}

	public void setEditTextHint(String hint) {
		editText.setHint(hint);
	}

	public void setOnEditTextContentListener(
			OnContentListener contentListener) {
		this.contentListener = contentListener;
	}

	/**
	 * Styles 0 and 2 turn the button into a clear button hidden until focus, and style 0 also
	 * shows the text plainly. Style 1 masks the text and shows the unselected toggle drawable. Any
	 * other value only stores curStyle.
	 */
	public void setStyle(int style) {
		curStyle = style;
		switch (curStyle) {
		case 0:
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			editText.setSelection(editText.getText().length());
			selectedButton.setBackgroundDrawable(getResources().getDrawable(
					DrawableRes.dm_lib_wifi_btn_clear));
			selectedContainer.setVisibility(View.GONE);
			selectedButton.setVisibility(View.GONE);
			break;
		case 1:
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			selectedButton.setBackgroundDrawable(getResources().getDrawable(
					DrawableRes.dm_lib_wifi_unselected_image));
			selectedButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			selectedButton.setBackgroundDrawable(getResources().getDrawable(
					DrawableRes.dm_lib_wifi_btn_clear));
			selectedContainer.setVisibility(View.GONE);
			selectedButton.setVisibility(View.GONE);
		}
	}

}
