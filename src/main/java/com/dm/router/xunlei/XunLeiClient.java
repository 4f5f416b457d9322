/*
 * Fetches the device's status over HTTP and turns the reply into a XunLeiInfo. queryInfo calls
 * httpGet with a one-second timeout and drops the sentinel replies. parseInfo then tries the keyed
 * JSON object form before the positional array form. httpGet reports outcomes through its return
 * value, and both parsers return null instead of throwing, so any failure reaches callers of
 * queryInfo as null.
 */
package com.dm.router.xunlei;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import com.dm.wifi.common.helper.LogUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class XunLeiClient {

	public static XunLeiInfo queryInfo() {
		XunLeiInfo result = null;
		String XUNLEI_STATE_URL = com.dm.network.SysInfoClient.HOST + "/cgi-bin/getsysinfo";
		String strResult = null;
		try {
			strResult = httpGet(XUNLEI_STATE_URL,1);
			// timeout and 503 are sentinel strings from httpGet rather than bodies, so they and
			// null skip parsing and leave result null.
			if(strResult!=null&&!strResult.equals("timeout")&&!strResult.equals("503")){
				LogUtil.debug("XunLeiHandle", "!!! strResult = " + strResult);
				result = parseInfo(strResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static XunLeiInfo parseInfo(String strResult) {
		XunLeiInfo result = null;
		result = parseJsonObject(strResult);
		if(result == null){
			result = parseJsonArray(strResult);
		}
		return result;
	}

	/**
	 * Returns the body on status 200, the string 503 on status 503, and timeout on a socket
	 * timeout or socket error. Any other status or I/O failure gives null.
	 */
	public static String httpGet(String strUrl,int nTimeOut){
		HttpGet request = new HttpGet(strUrl);
		// A new client is made per call, and the finally block shuts its connection manager down
		// on every path, early returns included.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// nTimeOut is in seconds; the connect and read timeouts are both set to nTimeOut*1000
			// milliseconds, so 1 means 1000 ms.
			client.getParams().setParameter("http.connection.timeout",
					nTimeOut * 1000);
			client.getParams().setParameter("http.socket.timeout",
					nTimeOut * 1000);
			HttpResponse response = client
					.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {

				String str = EntityUtils.toString(response
						.getEntity());
				return str;
			} else if (response.getStatusLine().getStatusCode() == 503) {
				LogUtil.error("XunLeiHandle","Error Response = " + response.getStatusLine().toString());
				return "503";
			}else{
				Log.e("XunLeiHandle",
						"Error Response"
								+ response.getStatusLine().toString());
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException and UnsupportedEncodingException are IOException subclasses,
			// so their handlers must precede the IOException one; both fall through to return
			// null.
			Log.e("XunLeiHandle", e.getMessage().toString());
		} catch (UnsupportedEncodingException e) {
			Log.e("XunLeiHandle", e.getMessage().toString());
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is not a SocketException, so it needs its own handler to map
			// to the same timeout sentinel.
			Log.e("XunLeiHandle", "" + e);
			return "timeout";
		} catch (SocketException e) {
			Log.e("XunLeiHandle", e.getMessage().toString());
			return "timeout";
		} catch (IOException e) {
			Log.e("XunLeiHandle", "" + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	
	/**
	 * Reads nine positional values. Index 0 must be 0 for result; indexes 1, 2, 3, 5 and 8 must be
	 * 1 for their flags; 4, 6 and 7 are copied as strings; no box name is set. For
	 * [0,1,1,1,"k",0,"n","1",1] every flag is true except diskOk.
	 */
	private static XunLeiInfo parseJsonArray(String strResult) {
		XunLeiInfo result = null;
		result = new XunLeiInfo();

		JSONArray jsonObject;
		try {
			// A non-array reply throws ClassCastException here, and a shorter array or a
			// non-numeric slot throws JSONException; the catch turns both into null.
			jsonObject = (JSONArray) new JSONTokener(strResult).nextValue();
			LogUtil.debug("XunLeiHandle", "jsonObject.length() = " + jsonObject.length());
			if(jsonObject.getInt(0)==0){
				result.setResult(true);
			}else{
				result.setResult(false);
			}

			if(jsonObject.getInt(1)==1){
				result.setNetOk(true);
			}else{
				result.setNetOk(false);
			}

			if(jsonObject.getInt(2)==1){
				result.setLicenseOk(true);
			}else{
				result.setLicenseOk(false);
			}

			if(jsonObject.getInt(3)==1){
				result.setBindOk(true);
			}else{
				result.setBindOk(false);
			}

			result.setBindActiveKey(jsonObject.getString(4));

			if(jsonObject.getInt(5)==1){
				result.setDiskOk(true);
			}else{
				result.setDiskOk(false);
			}

			result.setUserName(jsonObject.getString(6));


			result.setEverBindedText(jsonObject.getString(7));	
			if(jsonObject.getInt(8)==1){
				result.setEverBinded(true);
			}else{
				result.setEverBinded(false);
			}
			LogUtil.debug("XunLeiHandle", "mXunLeiInfo = "+result);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Expects an object carrying all ten keys, including version, which is read but not stored, so
	 * one missing key makes the whole parse return null and sends the text to the array parser.
	 */
	private static XunLeiInfo parseJsonObject(String strResult) {
		XunLeiInfo result = null;
		result = new XunLeiInfo();

		JSONObject jsonObject;
		try {
			// Removing every space also strips spaces inside values, so a box_name of My Box is
			// stored as MyBox.
			String result2 = strResult.replace(" ", "");
			LogUtil.debug("XunLeiHandle", "parserJsonResultString2  strResult = " + result2);
			jsonObject = (JSONObject) new JSONTokener(result2).nextValue();
			// getString coerces numeric values, so result 0 and is_net_ok 1 work whether they are
			// sent as numbers or as strings.
			String _result = jsonObject.getString("result");
			String is_net_ok = jsonObject.getString("is_net_ok");
			String is_license_ok = jsonObject.getString("is_license_ok");
			String is_bind_ok = jsonObject.getString("is_bind_ok");
			String bind_active_key = jsonObject.getString("bind_active_key");  
			String is_disk_ok = jsonObject.getString("is_disk_ok");  
			String version = jsonObject.getString("version"); 
			String user_name = jsonObject.getString("user_name"); 	
			String is_ever_binded = jsonObject.getString("is_ever_binded");
			String box_name = jsonObject.getString("box_name");

			if(_result.equals("0")){
				result.setResult(true);
			}else{
				result.setResult(false);
			}

			if("1".equalsIgnoreCase(is_net_ok)){
				result.setNetOk(true);
			}else{
				result.setNetOk(false);
			}

			if("1".equalsIgnoreCase(is_license_ok)){
				result.setLicenseOk(true);
			}else{
				result.setLicenseOk(false);
			}

			if("1".equalsIgnoreCase(is_bind_ok)){
				result.setBindOk(true);
			}else{
				result.setBindOk(false);
			}

			result.setBindActiveKey(bind_active_key);

			if("1".equalsIgnoreCase(is_disk_ok)){
				result.setDiskOk(true);
			}else{
				result.setDiskOk(false);
			}

			result.setUserName(user_name);
			result.setEverBindedText(is_ever_binded);	
			if("1".equalsIgnoreCase(is_ever_binded)){
				result.setEverBinded(true);
			}else{
				result.setEverBinded(false);
			}

			result.setBoxName(box_name);
			LogUtil.debug("XunLeiHandle", "mXunLeiInfo = "+result);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
