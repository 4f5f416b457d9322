package com.cyvolio.downloadprovider.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * One blocking HTTP transfer over HttpURLConnection, run on the caller's thread. The listeners
 * hear the start, each chunk, the end, or the error after the last retry. cancel() from another
 * thread stops the transfer; a cancelled transfer reports neither end nor error.
 */
public class DownloadTask implements Runnable {

    private final String url;
    private int connectTimeout;
    private int readTimeout;
    private String method = "GET";
    private Map<String, String> headers;
    private byte[] body;
    private String contentType;
    private String charset;
    private boolean keepResponse;
    private int retryTimes;
    private volatile boolean cancelled;
    private int responseCode;
    private boolean dataDelivered;
    private volatile HttpURLConnection connection;
    private DownloadStartListener startListener;
    private DownloadDataListener dataListener;
    private DownloadResponseListener responseListener;
    private DownloadErrorListener errorListener;

    public DownloadTask(String url) {
        this.url = url;
    }

    public void setTimeout(int connectTimeoutMs, int readTimeoutMs) {
        connectTimeout = connectTimeoutMs;
        readTimeout = readTimeoutMs;
    }

    /**
     * Records the request that run() sends. Null method means GET; charset, when given, is added
     * to the content type; keepResponse hands the whole body to the response listener.
     */
    public void request(String method, Map<String, String> headers, byte[] body, String contentType,
            String charset, boolean keepResponse) {
        if (method != null) {
            this.method = method;
        }
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.charset = charset;
        this.keepResponse = keepResponse;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setStartListener(DownloadStartListener listener) {
        startListener = listener;
    }

    public void setDataListener(DownloadDataListener listener) {
        dataListener = listener;
    }

    public void setResponseListener(DownloadResponseListener listener) {
        responseListener = listener;
    }

    public void setErrorListener(DownloadErrorListener listener) {
        errorListener = listener;
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Tries up to 1 + retryTimes times. A retry happens only while no data has been handed on, so
     * no listener sees a byte twice.
     */
    @Override
    public void run() {
        responseCode = -1;
        dataDelivered = false;
        for (int attempt = 0; attempt <= retryTimes && !cancelled && !dataDelivered; attempt++) {
            try {
                transfer();
                return;
            } catch (IOException e) {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (!cancelled && errorListener != null) {
            errorListener.onError(responseCode, this);
        }
    }

    /** One attempt; an HTTP error status ends the attempt as an IOException. */
    private void transfer() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (contentType != null) {
            conn.setRequestProperty("Content-Type",
                    charset == null ? contentType : contentType + "; charset=" + charset);
        }
        if (body != null) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        int code = conn.getResponseCode();
        responseCode = code;
        if (code >= 400) {
            throw new IOException("HTTP " + code);
        }
        Map<String, List<String>> responseHeaders = conn.getHeaderFields();
        if (startListener != null) {
            startListener.onStart(code, responseHeaders, this);
        }
        ByteArrayOutputStream kept = keepResponse ? new ByteArrayOutputStream() : null;
        InputStream in = conn.getInputStream();
        try {
            byte[] buf = new byte[8192];
            int len;
            while (!cancelled && (len = in.read(buf)) != -1) {
                dataDelivered = true;
                if (dataListener != null) {
                    dataListener.onData(buf, len, this);
                }
                if (kept != null) {
                    kept.write(buf, 0, len);
                }
            }
        } finally {
            in.close();
            conn.disconnect();
        }
        if (!cancelled && responseListener != null) {
            responseListener.onResponse(code, responseHeaders, kept == null ? null : kept.toByteArray(),
                    this);
        }
    }
}
