package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cyvolio.udisk.R;

/**
 * About screen opened from the settings: shows the app's name and version; the title bar closes it.
 */
public class AboutActivity extends Activity implements OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.titlebar_title)).setText(R.string.layout_sett_about);
		findViewById(R.id.titlebar_left).setOnClickListener(this);
		findViewById(R.id.titlebar_title).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
