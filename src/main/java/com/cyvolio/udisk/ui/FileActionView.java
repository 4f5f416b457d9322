/*
 * A title bar with a back icon, a title and one text button whose label follows a four-value
 * state: edit, select all, cancel select all or cancel edit. Clicks on the button, the icon and
 * the title all go to a single ActionClickListener2 built around this view. enterSelectMode moves
 * from the normal state to the selectable one and tells the registered OnStateChangedListener.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.udisk.R;

public class FileActionView extends RelativeLayout {
	int pendingFlag = 0;
	private Context context;
	private int state = STATE_NORMAL;

	OnBackListener iconClickListener;

	TextView editButton;
	OnStateChangedListener listener;

	public FileActionView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FileActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public FileActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout directly to this view, so its
		// children can also be found later through findViewById on this.
		ViewGroup group = (ViewGroup) inflater.inflate(
				R.layout.file_action_view, this);
		editButton = (TextView) group.findViewById(R.id.action_edit);
		ImageView iconView = (ImageView) group
				.findViewById(R.id.titlebar_left);

		ActionClickListener2 listener = new ActionClickListener2(
				this);
		editButton.setOnClickListener(listener);
		iconView.setOnClickListener(listener);
		findViewById(R.id.titlebar_title).setOnClickListener(listener);

	}

	/**
	 * State values for setState, each selecting the label shown on editButton.
	 */
	static final int STATE_NORMAL = 0;
	static final int STATE_SELECTABLE = 1;
	static final int STATE_SELECT_ALL = 2;
	static final int STATE_EDIT_CANCEL = 3;

	public void reset() {

		setState(STATE_NORMAL);
	}

	public void setListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * GONE rather than INVISIBLE, so the button also gives up its layout space.
	 */
	public void setEditVisible(boolean visible) {
		if (visible) {
			editButton.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.GONE);
		}
	}

	public void enterSelectMode() {
		// Only the normal state can enter select mode. In any other state the call does nothing
		// and the listener is not notified; when it is notified, it receives 0.
		if (getState() == STATE_NORMAL) {
			setState(STATE_SELECTABLE);
			if (listener != null) {
				listener.onStateChanged(0);
			}
		}
	}

	public int getState() {
		return this.state;
	}

	public CharSequence getTitle() {
		return ((TextView) findViewById(R.id.titlebar_title)).getText();
	}

	public void setIcon(int drawableId) {
		ImageView iconView = (ImageView) findViewById(R.id.titlebar_left);
		iconView.setBackgroundResource(drawableId);
	}

	public void setOnIconClickListener(OnBackListener listener) {
		this.iconClickListener = listener;
	}

	/**
	 * The value is stored even when it matches no case, and the button then keeps its previous
	 * label.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case STATE_NORMAL:
			editButton.setText(R.string.edit_file);
			break;
		case STATE_SELECTABLE:
			editButton.setText(R.string.select_all);
			break;
		case STATE_SELECT_ALL:
			editButton.setText(R.string.cancel_select_all);
			break;
		case STATE_EDIT_CANCEL:
			editButton.setText(R.string.edit_cancel);
			break;
		}
	}

	public void setTitle(int stringId) {
		TextView titleView = (TextView) findViewById(R.id.titlebar_title);
		titleView.setText(stringId);
	}

	public void setTitle(String title) {
		TextView titleView = (TextView) findViewById(R.id.titlebar_title);
		titleView.setText(title);
	}
}
