package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.udisk.R;

/**
 * The About page: the app's name and version under the title bar, whose back icon closes it.
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		findViewById(R.id.titlebar_left).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebar_title)).setText(R.string.layout_sett_about);
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " "
				+ getString(R.string.version));
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
