/*
 * Posts a string to a URL as the single form field "data" and turns the HTTP outcome into a
 * string: the response body on status 200, "503" when the server is busy, "timeout" on socket
 * timeouts or socket errors, and null otherwise. The request being sent is kept in a field so that
 * cancel(), called from another thread, can abort it while postXml blocks.
 */
package com.dm.network;

import android.util.Log;

import com.dm.wifi.common.helper.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpPostClient {

	private HttpPost request = null;

	public String postXml(String uriAPI, String xmlVal) {
		// The timeout is in seconds, so this overload waits up to 5000 ms to connect and again for
		// each read.
		return postXml(uriAPI, xmlVal, 5);

	}

	public String postXml(String uriAPI, String xmlVal, int timeout) {
		String result = null;
		LogUtil.debug("", "uriAPI = " + uriAPI);
		LogUtil.debug("", "xmlVal = " + xmlVal);
		LogUtil.debug("", "timeout = " + timeout);

		request = new HttpPost(uriAPI);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("data",
				xmlVal));
		DefaultHttpClient client = null;
		try {
			// The pair is form-encoded as UTF-8, so the server receives data=<url-encoded xml> as
			// application/x-www-form-urlencoded.
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			client = new DefaultHttpClient();
			// Both limits take milliseconds, so a timeout of 20 gives 20000 ms to connect and
			// 20000 ms to wait for data.
			client.getParams().setParameter("http.connection.timeout",
					timeout * 1000);
			client.getParams().setParameter("http.socket.timeout",
					timeout * 1000);
			HttpResponse hr = client.execute(request);
			Log.d("httpUrlConnection", "StatusCode = "
					+ hr.getStatusLine().getStatusCode());
			if (hr.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(hr.getEntity());
			} else if (hr.getStatusLine().getStatusCode() == 503) {
				result = "503";
				Log.e("httpUrlConnection",
						"Error Response = " + hr.getStatusLine().toString());
				request = null;
			} else {
				Log.e("httpUrlConnection",
						"Error Response" + hr.getStatusLine().toString());
			}
		} catch (ClientProtocolException e) {
			Log.e("httpUrlConnection", e.getMessage().toString());
		} catch (UnsupportedEncodingException e) {
			Log.e("httpUrlConnection", e.getMessage().toString());
		} catch (SocketTimeoutException e) {
			Log.e("httpUrlConnection", "" + e);
			result = "timeout";
			request = null;
		} catch (SocketException e) {
			e.printStackTrace();
			result = "timeout";
			request = null;
		} catch (IOException e) {
			Log.e("httpUrlConnection", "" + e);
		} finally {
			// Shutting down the manager releases the connection on every path, including the early
			// return of the 200 body.
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		request = null;
		return result;
	}

	public void cancel() {
		if (request != null)
			request.abort();
	}

}
