/*
 * Builds and shows the Wi-Fi dialogs: a password prompt with confirm and cancel, and a message
 * dialog with one, two or three buttons. Both inflate a layout that holds one-, two- and
 * three-button rows, show the needed row, hide the others, and attach one small listener class per
 * button that forwards the click to the caller's callback. None of the listeners closes the
 * dialog, so callers must dismiss the returned Dialog themselves. The password prompt also stores
 * the context and input method manager in static fields, which later prompts overwrite.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dm.xunlei.udisk.Network.View.EditTextButtonView;
import com.dm.xunlei.udisk.wificonnect.LayoutIds;
import com.dm.xunlei.udisk.wificonnect.StyleIds;
import com.dm.xunlei.udisk.wificonnect.ViewIds;

/**
 * Static helpers that build the Wi-Fi dialogs. Each password prompt overwrites the static password
 * field, so only the most recent prompt's input can be reached.
 */
public class WifiDialogs {

	private static InputMethodManager inputMethod;
	private static Context context;
	private static boolean passwordShown = false;
	
	/**
	 * PasswordOkListener reads this on confirm, so it always gets the text from the password dialog
	 * created last.
	 */
	static EditTextButtonView passwordInput;

	/**
	 * Inflates the password layout, shows the two-button row, sets the title to message and wires
	 * confirm and cancel to callback. It then shows the dialog, focuses the input and returns the
	 * dialog for the caller to dismiss.
	 */
	public static Dialog showPasswordDialog(Context context, String message,
			final PasswordCallback callback, View icon) {

		inputMethod = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Log.d("passwordDiaog", "popPasswordWindos");
		WifiDialogs.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(
				LayoutIds.dm_lib_wifi_password_alertdialog2, null);
		// Only the two-button row is shown, and its buttons become the confirm and cancel wired
		// below.
		showTwoButtonLayout(layout);

		WifiDialogs.passwordInput = (EditTextButtonView) layout
				.findViewById(ViewIds.etbv_dialog_password);
		WifiDialogs.passwordInput.setStyle(1);
		AlertDialog.Builder builder = new AlertDialog.Builder(WifiDialogs.context)
		  .setView(layout);
		TextView title = (TextView)layout.findViewById(ViewIds.tv_dialog);
		title.setText(message);
		Button confirmButton = (Button) layout.findViewById(ViewIds.dialog_ok_two);
		Button cancelButton = (Button) layout.findViewById(ViewIds.dialog_cancel_two);
		confirmButton.setOnClickListener(new PasswordOkListener(callback));
		cancelButton.setOnClickListener(new PasswordCancelListener(callback));
		Dialog dialog = new PasswordInputDialog(context, StyleIds.dm_lib_wifi_Dialog);
		dialog.setContentView(layout);
		dialog.show();
		// Focus goes to the inner edit field after show, so typing lands straight in the password
		// box.
		passwordInput.getEditTextView().requestFocus();
		return dialog;
	}
	
/***
 * 
 * @param context
 * @param TitleText 文本信息提示
 * @param StatusText 未使用
 * @param callback 
 * @param ButtonNames  按钮名称(可为空)
 * @param buttonnumber 按钮个数(1、2或3)
 * @return
 */
	public static Dialog showButtonDialog(Context context,String TitleText ,String StatusText,
			final ButtonCallback callback,String ButtonNames[],int buttonnumber) {
		// Builds the same dialog with no icon view.
		return showButtonDialogWithView(context, TitleText, StatusText, callback, ButtonNames, buttonnumber,null);
	}
	/**
	 * Builds a message dialog on the password layout with the password field hidden. buttonnumber
	 * picks the row: 1 shows a single button wired to onCancel, 2 shows cancel and ok, and 3 shows
	 * cancel, forget and ok. Any other count leaves the rows at their layout defaults and attaches
	 * no listener.
	 */
	public static Dialog showButtonDialogWithView(Context context,String TitleText ,String StatusText,
			final ButtonCallback callback,String ButtonNames[],int buttonnumber,View icon) {
	    LayoutInflater inflater =LayoutInflater.from(context);
        View layout = inflater.inflate(LayoutIds.dm_lib_wifi_password_alertdialog, null);
        TextView title = (TextView)layout.findViewById(ViewIds.tv_dialog);
        title.setText(TitleText);
        EditTextButtonView hiddenPasswordInput = (EditTextButtonView) layout.findViewById(ViewIds.etbv_dialog_password);
        // The same layout serves the password prompt, so the input must be hidden for a plain
        // message.
        hiddenPasswordInput.setVisibility(View.GONE);
        if (buttonnumber==1) {
        	LinearLayout twobutton = (LinearLayout)layout.findViewById(ViewIds.ll_twobutton);
        	twobutton.setVisibility(View.GONE);
        	LinearLayout onebutton = (LinearLayout)layout.findViewById(ViewIds.ll_onebutton);
        	onebutton.setVisibility(View.VISIBLE);
        	LinearLayout threebutton = (LinearLayout)layout.findViewById(ViewIds.ll_threebutton);
        	threebutton.setVisibility(View.GONE);
            Button cancelButton = (Button)layout.findViewById(ViewIds.dialog_cancel_one);
            // Names apply only when the array has at least as many entries as there are buttons;
            // otherwise the layout's own labels stay. The listener is attached either way, and
            // extra entries are ignored.
            if ((null!=ButtonNames)&&(ButtonNames.length>=buttonnumber)) {
            	cancelButton.setText(ButtonNames[0]);
                cancelButton.setOnClickListener(new OneButtonCancelListener(callback));
			}else {
            	cancelButton.setOnClickListener(new OneButtonCancelListener(callback));
			}

        }else if (buttonnumber==2) {
        	LinearLayout twobutton = (LinearLayout)layout.findViewById(ViewIds.ll_twobutton);
        	twobutton.setVisibility(View.VISIBLE);
        	LinearLayout onebutton = (LinearLayout)layout.findViewById(ViewIds.ll_onebutton);
        	onebutton.setVisibility(View.GONE);
            Button cancelButton = (Button)layout.findViewById(ViewIds.dialog_cancel_two);
            LinearLayout threebutton = (LinearLayout)layout.findViewById(ViewIds.ll_threebutton);
        	threebutton.setVisibility(View.GONE);	
            Button okButton =  (Button)layout.findViewById(ViewIds.dialog_ok_two);
            if ((null!=ButtonNames)&&(ButtonNames.length>=buttonnumber)) {
            	// Index 0 labels cancel and index 1 labels ok.
            	cancelButton.setText(ButtonNames[0]);
            	okButton.setText(ButtonNames[1]);
            cancelButton.setOnClickListener(new TwoButtonCancelListener(callback));
        	okButton.setOnClickListener(new TwoButtonOkListener(callback));
			}else {
				cancelButton.setOnClickListener(new TwoButtonCancelListener(callback));
	        	okButton.setOnClickListener(new TwoButtonOkListener(callback));
			}

        } else if (buttonnumber==3) {
        	LinearLayout twobutton = (LinearLayout)layout.findViewById(ViewIds.ll_twobutton);
        	twobutton.setVisibility(View.GONE);
        	LinearLayout onebutton = (LinearLayout)layout.findViewById(ViewIds.ll_onebutton);
        	onebutton.setVisibility(View.GONE);
        	LinearLayout threebutton = (LinearLayout)layout.findViewById(ViewIds.ll_threebutton);
        	threebutton.setVisibility(View.VISIBLE);
            Button CancelButton = (Button)layout.findViewById(ViewIds.dialog_cancel_three);
            Button OKButton = (Button)layout.findViewById(ViewIds.dialog_ok_three);
            Button ForgetButton = (Button)layout.findViewById(ViewIds.dialog_forget_three);
            if ((null!=ButtonNames)&&(ButtonNames.length>=buttonnumber)) {
            	// The order is cancel, forget, ok: names {"No","Forget","Yes"} put "Yes" on the ok
            	// button.
            	CancelButton.setText(ButtonNames[0]);
            	ForgetButton.setText(ButtonNames[1]);
            	OKButton.setText(ButtonNames[2]);

            	CancelButton.setOnClickListener(new ThreeButtonCancelListener(callback));
            	OKButton.setOnClickListener(new ThreeButtonOkListener(callback));
            	ForgetButton.setOnClickListener(new ThreeButtonForgetListener(callback));
			}else {
	            CancelButton.setOnClickListener(new ThreeButtonCancelListener(callback));
	        	OKButton.setOnClickListener(new ThreeButtonOkListener(callback));
	        	ForgetButton.setOnClickListener(new ThreeButtonForgetListener(callback));
			}
		}
        // Default Dialog cancelability applies, so the back key can close the dialog without
        // calling any callback method.
        Dialog dialog = new Dialog(context, StyleIds.dm_lib_wifi_Dialog);
        dialog.setContentView(layout);
        dialog.show();
		return dialog;
	}


	

	/**
	 * Shows only the two-button row and hides the one- and three-button rows, as the password
	 * prompt needs.
	 */
	private static void showTwoButtonLayout(View layout) {
		LinearLayout twobutton = (LinearLayout)layout.findViewById(ViewIds.ll_twobutton);
    	twobutton.setVisibility(View.VISIBLE);
    	LinearLayout onebutton = (LinearLayout)layout.findViewById(ViewIds.ll_onebutton);
    	onebutton.setVisibility(View.GONE);
        Button cancelButton = (Button)layout.findViewById(ViewIds.dialog_cancel_two);
        LinearLayout threebutton = (LinearLayout)layout.findViewById(ViewIds.ll_threebutton);
    	threebutton.setVisibility(View.GONE);	
	}

}
