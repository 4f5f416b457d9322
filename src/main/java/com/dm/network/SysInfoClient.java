/*
 * Talks to the device's /cgi-bin/SysInfo endpoint. Reads send a small XML query through
 * HttpPostClient, and writes send XML built by the parser through SocketHttpClient. Every reply is
 * parsed into the DeviceStatus2 created with this client, and the getters read from that object.
 * The current HttpPostClient is kept in a field only while a read runs, so close() can abort it
 * from another thread.
 */
package com.dm.network;

import android.util.Log;

import com.dm.router.model.ApCredentials;
import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.DeviceStatus;
import com.dm.router.model.DeviceStatus2;
import com.dm.router.model.ParamItem;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.router.model.TimeUtil;
import com.dm.router.model.WifiState;
import com.dm.router.xunlei.XunLeiClient;
import com.dm.router.xunlei.XunLeiInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class SysInfoClient {

	/** The device's address. The system property udisk.host points every request elsewhere, e.g. at a stand-in on this machine. */
	public static final String HOST = System.getProperty("udisk.host", "http://192.168.222.254");

	private HttpPostClient httpPost;

	private String baseUrl;

	DeviceStatus2 sysInfo;
	PullWebParameterParser parser;

	public SysInfoClient(String baseUrl2) {
		setBaseUrl(baseUrl2);
		sysInfo = new DeviceStatus2();
		parser = new PullWebParameterParser(sysInfo);
	}

	private boolean parseStream(InputStream inputstream) {
		boolean ret = false;
		try {
			ret = parser.parse(inputstream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * 将TimeUtil对象转换成xml并发送
	 */
	public boolean sendXml(TimeUtil time) {
		boolean ret = false;
		try {
			ret = sendParameter(parser.toXml(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean fetchParameter(String typeId, int timeout) {
		boolean ret = false;
		String uriAPI = getBaseUrl() + "/cgi-bin/SysInfo";
		// For typeId "APList" the query is <getSysInfo><APList></APList></getSysInfo>.
		String xmlVal = "<getSysInfo>" + "<" + typeId + ">" + "</" + typeId
				+ ">" + "</getSysInfo>";
		// Breaking out of this labelled block returns false without parsing; reaching its end
		// returns true.
		returnwifi:

		{
			httpPost = new HttpPostClient();
			String strResult = null;
			Log.i("getParameterFromWeb", "1:" + System.currentTimeMillis());
			Log.i("getParameterFromWeb", "xmlVal = " + xmlVal);
			strResult = httpPost.postXml(uriAPI, xmlVal, timeout);
			Log.i("getParameterFromWeb", "2:" + System.currentTimeMillis());
			if (strResult == null || strResult.equals("timeout")) {
				httpPost = null;
				ret = false;
				break returnwifi;
			}

			// 服务繁忙(503)时每隔500毫秒重试，最多5次
			if (strResult.equals("503")) {
				// Retries use the 5-second overload, not the timeout passed in; after five busy
				// replies the loop ends and the last "503" goes on to the parser.
				for (int i = 0; i < 5; i++) {
					if (strResult == null || !strResult.equals("503")) {
						break;
					}
					if (strResult.equals("503")) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
							// The interrupt flag is restored so the caller's thread still sees the
							// interrupt.
							Thread.currentThread().interrupt();
							httpPost = null;
							ret = false;
							break returnwifi;
						}
						strResult = httpPost.postXml(uriAPI, xmlVal);
						if (strResult == null || strResult.equals("timeout")) {
							httpPost = null;
							ret = false;
							break returnwifi;
						}
						if (strResult.equals("503"))
							continue;
					}
				}
			}

			Log.i("getParameterFromWeb", "strResult:" + strResult);
			boolean bol = parseStream(fetchStream(strResult));
			Log.i("getParameterFromWeb", "3:" + System.currentTimeMillis());
			Log.i("getParameterFromWeb", "ret:" + bol);
			httpPost = null;
			// True only means a reply arrived; the parser's own result is logged, not returned.
			ret = true;
		}
		return ret;
	}

	public boolean sendArray(Object[] params) {
		boolean ret = false;
		try {
			ret = sendParameter(parser.toXml(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public DeviceStatus getDeviceInfo() {
		return sysInfo.getNetwork();
	}

	public boolean fetchParameterDefault(String typeId) {
		return fetchParameter(typeId, 5);
	}

	public boolean sendParameter(String xmlVal) {
		boolean ret = false;
		String uriAPI = getBaseUrl() + "/cgi-bin/SysInfo";
		Log.i("setParameterTOWeb", "1:" + System.currentTimeMillis());
		Log.i("setParameterTOWeb", "xmlVal = " + xmlVal);
		// Writes go over the socket client, which returns only the first response line that starts
		// with "<?".
		String strResult = SocketHttpClient.sendOverSocket(uriAPI, xmlVal);
		Log.i("setParameterTOWeb", "2:" + System.currentTimeMillis());
		Log.d("jsmith", "client. hahaha！");
		Log.i("setParameterTOWeb", "strResult" + strResult);
		if (strResult == null) {
			return ret;
		}
		parseStream(fetchStream(strResult));
		if (sysInfo.getCredentials() != null) {
			// Success requires the parsed credentials' ssid field to equal "true"; when no
			// credentials were parsed the result stays false.
			if (sysInfo.getCredentials().ssid.equals("true")) {
				ret = true;
			} else {
				Log.e("setParameterTOWeb", "mSysInfo.getReturn().text = "
						+ sysInfo.getCredentials().encrypt);
			}
		}

		return ret;
	}

	public List<ConnectionProfile> getEntries() {
		return sysInfo.getProfiles();
	}

	public boolean loadXunlei(String typeId) {
		boolean ret = false;
		// typeId is not used here; the query is tried at most twice, and the first non-null result
		// is stored.
		for (int i = 0; i < 2; i++) {
			XunLeiInfo info = XunLeiClient.queryInfo();
			if (info != null) {
				sysInfo.xunleiInfo = info;
				ret = true;
				break;
			} else {
				Log.d("jsmith", "getXunleiParameterFromWeb  null:" + i);
			}
		}
		return ret;
	}

	public RemoteAccessPoint getInfo() {
		return sysInfo.getRemoteAp();
	}

	InputStream fetchStream(String xml) {
		// getBytes uses the platform default charset.
		return new ByteArrayInputStream(xml.getBytes());
	}

	public List<ParamItem> getList() {
		return sysInfo.getEntries();
	}

	public WifiState getResult() {
		return sysInfo.getWifiState();
	}

	public ApCredentials getReturn() {
		return sysInfo.getCredentials();
	}

	public void close() {
		// Reading the field once means a concurrent fetch that sets it to null cannot cause a null
		// dereference between the check and cancel().
		HttpPostClient client = httpPost;
		if (client != null)
			client.cancel();
	}
}
