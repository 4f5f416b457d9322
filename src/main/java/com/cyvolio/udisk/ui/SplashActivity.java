/*
 * A launch screen that places its image, asks FileScannerService to scan, and runs
 * OpenMainRunnable after a fixed delay. The U-disk scan is always requested; the local scan is
 * requested only when the configured interval has passed since the last successful scan.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cyvolio.udisk.FileScannerService;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;

public class SplashActivity extends Activity {
	private void startFileScanner() {
		long lastTime = UDiskConfig.getInstance().getLong2(
				"last_scan_ok_time", 0L);
		long defaultFreq = UDiskConfig.getInstance().getLong2(
				"default_scan_interval",
				60000L);
		// The local scan is due once the interval (60000 ms by default) has passed; with the
		// defaults, an unset last time of 0 makes it due.
		boolean scanLocal = System.currentTimeMillis() - lastTime >= defaultFreq;
		Intent service = new Intent(this, FileScannerService.class);
		service.putExtra(FileScannerService.EXTRA_SCAN_LOCAL, scanLocal);
		service.putExtra(FileScannerService.EXTRA_SCAN_UDISK, true);
		startService(service);
	}

	private void layoutSplashImage() {
		int r;
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager w = getWindow().getWindowManager();
		Display d = w.getDefaultDisplay();
		d.getMetrics(dm);
		// The top margin is 165/1280 of the screen height in integer arithmetic: 1920 px gives 247
		// and 800 px gives 103.
		r = dm.heightPixels * 165 / 1280;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, r, 0, 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		findViewById(R.id.ivSplash).setLayoutParams(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		layoutSplashImage();
		Handler handler = new Handler();
		// The Handler is bound to the main thread; the scanner starts at once and does not wait
		// for the 2.5 s delay.
		handler.postDelayed(new OpenMainRunnable(this), 2500L);
		startFileScanner();
	}

}
