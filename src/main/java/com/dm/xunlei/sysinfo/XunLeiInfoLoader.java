/*
 * Queries the device's getsysinfo CGI over HTTP and turns the reply into a XunLeiInfo. fetchInfo
 * calls httpGet with a one-second limit and drops the sentinel strings httpGet uses for socket
 * failures and 503 replies. It then hands the body to parseInfo, which tries a keyed JSON object
 * first and a positional JSON array second. Each parser builds its own XunLeiInfo and discards it
 * on the first exception, so a partly filled object is never returned.
 */
package com.dm.xunlei.sysinfo;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fetches the device status from the device address and parses it. Every failure ends as a null
 * result rather than an exception.
 */
public class XunLeiInfoLoader {

    /**
     * Runs the request synchronously, waiting up to one second each to connect and to read.
     */
    public static XunLeiInfo fetchInfo() {
        XunLeiInfo info = null;
        try {
            // 获取迅雷网络信息的url
            String url = com.dm.network.SysInfoClient.HOST + "/cgi-bin/getsysinfo";
            // 发送http请求, 解析结果
            String result = httpGet(url, 1);
            // httpGet returns null for most failures, "timeout" for socket errors and "503" for
            // service unavailable. A 200 body that is literally one of these words is dropped the
            // same way.
            if (result != null && !result.equals("timeout") && !result.equals("503")) {
                Log.d("XunLeiHandle", "!!! strResult = " + result);

                // 尝试解析迅雷网络信息
                info = parseInfo(result);
            }
        } catch (Exception e) {
            // This also catches runtime errors such as the IllegalArgumentException HttpGet throws
            // for an unparseable URL, which httpGet does not catch; the result is then null.
            e.printStackTrace();
        }
        return info;
    }

    private static XunLeiInfo parseInfo(String result) {
        XunLeiInfo info = null;
        // An array reply makes the object parser fail through its cast and return null, and the
        // same text is then given to the positional parser.
        info = parseObjectInfo(result);
        if(info == null){
            info = parseArrayInfo(result);
        }
        return info;
    }

    /**
     * timeout is in seconds and sets both the connect and the read limit; for example, 1 becomes
     * 1000 ms each. Returns the body only for 200, "503" for 503, and "timeout" for any
     * SocketException or SocketTimeoutException. It returns null for other statuses and for the
     * caught protocol and IO errors, while runtime exceptions propagate.
     */
    public static String httpGet(final String uri, int timeout) {
        int timeoutSecond = timeout;
        String responseString = null;
        HttpGet httpRequest = new HttpGet(uri);
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            // 发送一个HttpGet
            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutSecond * 1000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    timeoutSecond * 1000);

            // 获取请求的结果
            HttpResponse httpResponse = client.execute(httpRequest
                    );
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                responseString = EntityUtils.toString(httpResponse.getEntity());
            } else {
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                    Log.e("XunLeiHandle",
                            "Error Response = "
                                    + httpResponse.getStatusLine().toString());
                    // This is a sentinel recognised by fetchInfo, not a response body.
                    responseString = "503";
                } else {
                    Log.e("XunLeiHandle",
                            "Error Response"
                                    + httpResponse.getStatusLine().toString());
                }
            }

        } catch (ClientProtocolException e) {
            Log.e("XunLeiHandle", e.getMessage().toString());
        } catch (UnsupportedEncodingException e) {
            Log.e("XunLeiHandle", e.getMessage().toString());
        } catch (SocketTimeoutException e) {
            Log.e("XunLeiHandle", "" + e);
            responseString = "timeout";
        } catch (SocketException e) {
            Log.e("XunLeiHandle", e.getMessage().toString());
            // Other socket errors, such as a refused connection, are reported the same way as a
            // timeout.
            responseString = "timeout";
        } catch (IOException e) {
            Log.e("XunLeiHandle", "" + e);
        } finally {
            // A new client is created on every call, so its connection manager is shut down here
            // on every exit path, including a propagating runtime exception.
            client.getConnectionManager().shutdown();
        }
        return responseString;
    }

    private static XunLeiInfo parseArrayInfo(String result) {
        XunLeiInfo info = new XunLeiInfo();

        try {
            // When the top value is an object, this cast throws ClassCastException, and the catch
            // below turns that into null.
            JSONArray jsonObject = (JSONArray) new JSONTokener(result)
                    .nextValue();
            Log.d("XunLeiHandle", "jsonObject.length() = " + jsonObject.length());
            // Elements are read by position: 0 is the result (0 means OK), 1 net, 2 license, 3
            // bind, 4 activation key, 5 disk, 6 user name, 7 ever-bound text and 8 ever-bound
            // flag. Flags count only when exactly 1. An array with fewer than nine elements throws
            // and yields null.
            if (jsonObject.getInt(0) == 0) {
                info.setResultOk(true);
            } else {
                info.setResultOk(false);
            }
            if (jsonObject.getInt(1) == 1) {
                info.setNetOk(true);
            } else {
                info.setNetOk(false);
            }
            if (jsonObject.getInt(2) == 1) {
                info.setLicenseOk(true);
            } else {
                info.setLicenseOk(false);
            }
            if (jsonObject.getInt(3) == 1) {
                info.setBindOk(true);
            } else {
                info.setBindOk(false);
            }
            info.setBindActiveKey(jsonObject.getString(4));

            if (jsonObject.getInt(5) == 1) {
                info.setDiskOk(true);
            } else {
                info.setDiskOk(false);
            }
            info.setUserName(jsonObject.getString(6));

            info.setEverBindedText(jsonObject.getString(7));
            if (jsonObject.getInt(8) == 1) {
                info.setEverBinded(true);
            } else {
                info.setEverBinded(false);
            }

            // XunLeiInfo has no toString override, so this logs only the default object identity.
            Log.d("XunLeiHandle", "mXunLeiInfo = " + info);
        } catch (Exception e) {
            // The partly filled object is discarded so callers see either a complete result or
            // null.
            info = null;
            e.printStackTrace();
        }

        return info;
    }

    private static XunLeiInfo parseObjectInfo(String result) {
        XunLeiInfo info = new XunLeiInfo();

        try {
            // 正式解析
            String resultAfterParser = result.replace(" ", "");
            Log.d("XunLeiHandle", "parserJsonResultString2  strResult = "
                    + resultAfterParser);

            // Every space was removed before parsing, including spaces inside values; for example,
            // a box name "My Box" is stored as "MyBox".
            JSONObject jsonObjectAfterParser = (JSONObject) new JSONTokener(
                    resultAfterParser).nextValue();
            // Every key must be present, including the unused version, because getString throws on
            // a missing key and the whole object is then rejected. Numeric values come back as
            // text, for example 1 becomes "1", which is why the checks below compare strings.
            String resultStr = jsonObjectAfterParser.getString("result");
            String isNetOkStr = jsonObjectAfterParser.getString("is_net_ok");
            String isLicenseOkStr = jsonObjectAfterParser.getString("is_license_ok");
            String isBindOkStr = jsonObjectAfterParser.getString("is_bind_ok");
            String bindActiveKeyStr = jsonObjectAfterParser.getString("bind_active_key");
            String isDiskOkStr = jsonObjectAfterParser.getString("is_disk_ok");
            String Version = jsonObjectAfterParser.getString("version"); // 用不到,略过
            String userNameStr = jsonObjectAfterParser.getString("user_name");
            String isEverBindedStr = jsonObjectAfterParser.getString("is_ever_binded");
            String boxNameStr = jsonObjectAfterParser.getString("box_name");

            // Unlike the flags, which need "1", the result counts as OK only when it is exactly
            // "0"; any other code, such as "-1", leaves resultOk false.
            if (resultStr.equals("0")) {
                info.setResultOk(true);
            } else {
                info.setResultOk(false);
            }

            if ("1".equalsIgnoreCase(isNetOkStr)) {
                info.setNetOk(true);
            } else {
                info.setNetOk(false);
            }

            if ("1".equalsIgnoreCase(isLicenseOkStr)) {
                info.setLicenseOk(true);
            } else {
                info.setLicenseOk(false);
            }

            if ("1".equalsIgnoreCase(isBindOkStr)) {
                info.setBindOk(true);
            } else {
                info.setBindOk(false);
            }

            info.setBindActiveKey(bindActiveKeyStr);

            if ("1".equalsIgnoreCase(isDiskOkStr)) {
                info.setDiskOk(true);
            } else {
                info.setDiskOk(false);
            }

            info.setUserName(userNameStr);
            // The raw text is kept alongside the boolean derived from it just below.
            info.setEverBindedText(isEverBindedStr);
            if ("1".equalsIgnoreCase(isEverBindedStr)) {
                info.setEverBinded(true);
            } else {
                info.setEverBinded(false);
            }
            info.setBoxName(boxNameStr);

            Log.d("XunLeiHandle", "mXunLeiInfo = " + info);

        } catch (Exception e) {
            e.printStackTrace();
            // Returning null here makes parseInfo fall back to the array format.
            info = null;
        }

        return info;
    }
}
