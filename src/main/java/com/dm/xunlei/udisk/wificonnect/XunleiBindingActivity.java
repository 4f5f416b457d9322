/*
 * Screen that hosts a WebView for binding the device to a remote download service. On creation it
 * fills in its title views, hides both status layouts and runs a ServiceCheckTask for "Version";
 * the result posts a runnable that either shows or hides progress. setupWebView enables
 * JavaScript, attaches the Download bridge and loads a fixed page, and links opened from that page
 * leave the app through a VIEW intent. Back steps through web history before closing the screen.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dm.network.OnCheckListener;
import com.dm.network.ParamSendTask;
import com.dm.network.ServiceCheckTask;
import com.dm.network.SysInfoClient;
import com.dm.xunlei.sysinfo.SignedUrlBuilder;

public class XunleiBindingActivity extends ConnectBaseActivity implements OnCheckListener {
	WebView webView;
	public Context context;
	View failedLayout;
	View successLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setupViews overwrites this with the activity itself, so after onCreate context is this.
		context = this.getBaseContext();
		// The layout must be set before super.onCreate, because the base class looks up the shared
		// title views there.
		setContentView(R.layout.dm_lib_wifi_layout_setting_remotedownload);
		super.onCreate(savedInstanceState);
		setupViews();

		checkServices(this, "Version");
	}

	@Override
	public void onCheckFinished(ServiceCheckTask task, boolean success, SysInfoClient client) {
		// Success needs both a successful task and a non-null result from the client.
		if (success && client.getResult() != null) {
			handler.post(new ShowProgressRunnable(this));
		} else {
			handler.post(new HideProgressRunnable(this));
		}
	}
	
	private void setupViews() {
		setTitleText(getString(R.string.dm_lib_wifi_remote_download_title));
		refreshButton = (ImageView) findViewById(R.id.ibRefresh);
		refreshButton.setVisibility(View.INVISIBLE);

		context = this;
		
		failedLayout = findViewById(R.id.failedLayout);
		successLayout = findViewById(R.id.successedLayout);
		
		failedLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.wv_download);
	}

	@Override
	public void onSendFinished(ParamSendTask task, boolean success, SysInfoClient client,
			int what) {

	}

	/**
	 * Must run after setupViews, since it reads webView; onCreate does not call it.
	 */
	final void setupWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setBuiltInZoomControls(true);
		webView.requestFocus();
		// Page scripts reach JsInterface under the name Download, so copyActivation and install
		// can be called from JavaScript.
		webView.addJavascriptInterface(new JsInterface(this), "Download");

		webView.setWebViewClient(new BindingWebViewClient(this));

		webView.setWebChromeClient(new BindingChromeClient(this));

		final String ip = android.net.Uri.parse(com.dm.network.SysInfoClient.HOST).getHost();
		final String port = "80";
		final String clientip = android.net.Uri.parse(com.dm.network.SysInfoClient.HOST).getHost();
		final String clientport = "9000";
		final int port2 = 1;

		SignedUrlBuilder.buildSignedUrl(ip, port, clientip, clientport, port2);
		String url1 = "http://act.vip.cyvolio.com/disk/";
		webView.loadUrl(url1);

	}

	protected void launchUrl(String url) {
		// Exceptions from starting the intent, such as no app handling the URL, are printed and
		// dropped; openInBrowser does the same work without catching them.
		try {
			Log.d("", "url = " + url);
			Intent mIntent = new Intent();
			mIntent.setAction("android.intent.action.VIEW");
			Uri mUri = Uri.parse(url);
			mIntent.setData(mUri);
			XunleiBindingActivity.this.startActivity(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected boolean shouldOpen(String url) {
		return true;
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	final void openInBrowser(String url) {
		Intent mIntent = new Intent();
		mIntent.setAction("android.intent.action.VIEW");
		Uri mUri = Uri.parse(url);
		mIntent.setData(mUri);
		XunleiBindingActivity.this.startActivity(mIntent);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
