/*
 * Builds a device-info query URL and signs it. The fixed host text, the parameters and a fixed key
 * are concatenated and passed to SignUtil.sign, and the lowercased result is appended as the sign
 * parameter.
 */
package com.dm.xunlei.sysinfo;

import android.util.Log;

public class SignedUrlBuilder {
    public static String buildSignedUrl(String sysInfoIp, String sysInfoPort,
            String localIp, String localPort, int wap) {
        String host = "airdisk";
        String key = "YOUR_SIGN_KEY";
        String baseStr = host + sysInfoIp + sysInfoPort + localIp + localPort
                + wap + key;
        // 签名密钥不写入日志
        Log.d("test", "before sign:" + host + sysInfoIp + sysInfoPort
                + localIp + localPort + wap);
        String signedStr = SignUtil.sign(baseStr);
        Log.d("test", "after sign:" + signedStr);
        // The sign value is lowercased whatever case SignUtil.sign returns.
        String signedLowerCaseStr = signedStr.toLowerCase();
        Log.d("test", "after sign to lowercase:" + signedLowerCaseStr);

        return "http://dynamic.i.cyvolio.com/airdisk" + "?from=airdisk"
                + "&sysinfoIp=" + sysInfoIp + "&sysinfoPort=" + sysInfoPort
                + "&localIp=" + localIp + "&localPort=" + localPort + "&wap="
                + wap + "&sign=" + signedLowerCaseStr;
    }
}
