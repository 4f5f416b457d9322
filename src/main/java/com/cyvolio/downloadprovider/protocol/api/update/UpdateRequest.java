package com.cyvolio.downloadprovider.protocol.api.update;

import android.os.Handler;

import com.cyvolio.downloadprovider.image.DeviceUtils;
import com.cyvolio.downloadprovider.net.BaseResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One update check on its own thread: GET URL?product=<id>&version=<app version>, answered with
 * {"result":0,"data":{"updateType":..,"versionName":..,"updateDesc":..,"downloadUrl":..,
 * "delayDays":..,"hintTime":..}}. The handler gets message 10004 with arg1 0 and a BaseResponse
 * holding the UpdateInfo, or arg1 -1 on a non-zero result or any I/O or parse error.
 */
public class UpdateRequest {

	/** The update server; the system property udisk.update.url sets it (runs and tests use 127.0.0.1). */
	public static String URL = System.getProperty("udisk.update.url", "http://127.0.0.1:8090/update");

	private final Handler handler;

	public UpdateRequest(Handler handler, Object req) {
		this.handler = handler;
	}

	/** Starts the check and returns 0 at once; the answer comes through the handler. */
	public int execute() {
		new Thread("UpdateRequest") {
			@Override
			public void run() {
				BaseResponse response = new BaseResponse();
				try {
					response.data = fetch();
				} catch (Exception e) {
					handler.obtainMessage(10004, -1, 0, null).sendToTarget();
					return;
				}
				handler.obtainMessage(10004, 0, 0, response).sendToTarget();
			}
		}.start();
		return 0;
	}

	private UpdateInfo fetch() throws Exception {
		String query = "?product=" + URLEncoder.encode(DeviceUtils.getProductId(), "UTF-8") + "&version="
				+ URLEncoder.encode(DeviceUtils.getVersionName(), "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(URL + query).openConnection();
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				body.write(buf, 0, len);
			}
			in.close();
			JSONObject json = new JSONObject(body.toString("UTF-8"));
			if (json.getInt("result") != 0) {
				throw new Exception("result " + json.getInt("result"));
			}
			JSONObject data = json.getJSONObject("data");
			UpdateInfo info = new UpdateInfo();
			info.updateType = data.getInt("updateType");
			info.versionName = data.optString("versionName", null);
			info.updateDesc = data.optString("updateDesc", null);
			info.downloadUrl = data.optString("downloadUrl", null);
			info.delayDays = data.optInt("delayDays", 0);
			info.hintTime = data.optLong("hintTime", -1);
			return info;
		} finally {
			conn.disconnect();
		}
	}
}
