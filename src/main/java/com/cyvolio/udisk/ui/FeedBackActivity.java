/*
 * Lets the user type feedback text and optional contact details, then sends them through
 * FeedbackSender if the device has a network connection. Both edit fields share one text watcher,
 * which enables the commit button only while the feedback content has non-blank text. On commit,
 * the contact is sorted into email or phone, and submitFeedback sends, confirms with a toast and
 * closes the screen. The FeedbackManager singleton is released when the activity is destroyed.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.downloadprovider.image.DeviceUtils;
import com.cyvolio.downloadprovider.image.NetworkUtil;
import com.cyvolio.downloadprovider.service.feedback.core.FeedbackManager;
import com.cyvolio.downloadprovider.service.feedback.core.FeedbackObserver;
import com.cyvolio.downloadprovider.service.feedback.core.FeedbackSender;
import com.cyvolio.downloadprovider.widget.XLToast;
import com.cyvolio.downloadprovider.widget.XLToastType;
import com.cyvolio.udisk.R;

public class FeedBackActivity extends Activity implements TextWatcher,OnClickListener{
	public final String TAG = "fe-" + FeedBackActivity.class.getSimpleName();

	private EditText contentEdit = null;
	private EditText contactEdit = null;
	private TextView commitButton;
	
	FeedbackObserver feedbackObserver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_sett_feedback_activity);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.titlebar_left).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.new_feedback_content);
		contentEdit.addTextChangedListener(this);
		contactEdit = (EditText) findViewById(R.id.new_feedback_contact);
		contactEdit.addTextChangedListener(this);
		
		commitButton = (TextView) findViewById(R.id.titlebar_right);
		commitButton.setText(R.string.sett_feedback_commit);
		// The commit button starts grey and disabled, and onTextChanged enables it once content
		// appears.
		commitButton.setTextColor(getResources().getColor(R.color.submit_disable_txt_color));
		commitButton.setEnabled(false);
		commitButton.setVisibility(View.VISIBLE);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DeviceUtils.hideSoftInput(this, this.getCurrentFocus());
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the shared FeedbackManager instance as the activity goes away.
		FeedbackManager.releaseInstance();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		FeedbackManager.getInstance().setObserver(feedbackObserver);
		super.onPause();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Runs for edits in either field but reads only the content field. Whitespace-only text such
	 * as "   " counts as empty and keeps the button disabled. The enabled flag comes from which
	 * colour id was chosen.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editContent = contentEdit.getText();
		int id = (editContent != null && !editContent.toString().trim().equals("")) ? R.color.submit_enable_txt_color 
				: R.color.submit_disable_txt_color;
		commitButton.setTextColor(getResources().getColor(id));
		commitButton.setEnabled(id == R.color.submit_enable_txt_color);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			this.finish();
			break;
		case R.id.titlebar_right:
			// Repeats the blank check on click and shows an alarm toast instead of sending.
			if(contentEdit.getText() == null || "".equals(contentEdit.getText().toString().trim())) {
				XLToast.show(getApplicationContext(), XLToastType.XLTOAST_TYPE_ALARM, this.getString(R.string.sett_input));
				break;
			}
			String phone = null;
			String email = null;
			if(contactEdit.getText() != null && !"".equals(contactEdit.getText().toString().trim()))
				if( contactEdit.getText().toString().contains("@") ) {
					email = contactEdit.getText().toString();
				} else {
					phone = contactEdit.getText().toString();
				}
			submitFeedback(contentEdit.getText().toString(), email, phone);
			break;
		default:
			break;
		}
		
	}
	
	private void submitFeedback(String content, String email, String contact) {
		// Without a connection nothing is sent, and the screen stays open with a no-network toast.
		// Otherwise the success toast and finish follow the send call directly.
		if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
			new FeedbackSender(getApplicationContext()).send(content, email, contact);
			XLToast.show(getApplicationContext(), XLToastType.XLTOAST_TYPE_SUC, getString(R.string.sett_summit_suc));
			finish();
		} else {
			XLToast.show(getApplicationContext(), XLToastType.XLTOAST_TYPE_ALARM, getString(R.string.sett_no_net));
		}
	}
}
