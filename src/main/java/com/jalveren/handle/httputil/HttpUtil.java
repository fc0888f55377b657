package com.jalveren.handle.httputil;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.jalveren.basic.md5.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * POSTs the params as an application/x-www-form-urlencoded UTF-8 body (each value through
 * String.valueOf) on a background thread and answers on the main thread: the body of a 2xx answer
 * goes to onSuccess, any other status or an IO error to onFail.
 * <p>
 * The forms differ only in what is added before sending:
 * <ul>
 * <li>{@code boolean log}: true for the platform's own server, whose request and answer are
 * logged; false for pay domains, which are not.</li>
 * <li>{@code String sign}: the shared sign key. A {@code sign} param is added: MD5 of the params
 * sorted by name as "k=v&..." followed by the key. The key itself is not sent.</li>
 * <li>{@code rsaPublicKey}: the Base64 X.509 RSA public key. A {@code sign} param is added: the
 * SHA-256 of the same sorted string, encrypted with the key (RSA/PKCS#1) and Base64-encoded.</li>
 * </ul>
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(String url, Map<String, ?> params, IHttpCallBack callBack, boolean log) {
        send(url, new HashMap<String, Object>(params), callBack, log);
    }

    public static void post(String url, Map<String, ?> params, IHttpCallBack callBack, String sign) {
        HashMap<String, Object> map = new HashMap<String, Object>(params);
        map.put("sign", MD5Util.MD5(sortedQuery(params) + sign));
        send(url, map, callBack, false);
    }

    public static void postWithRsa256(String url, Map<String, String> params, IHttpCallBack callBack, String rsaPublicKey) {
        HashMap<String, Object> map = new HashMap<String, Object>(params);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sortedQuery(params).getBytes("UTF-8"));
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(rsaPublicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            map.put("sign", Base64.encodeToString(cipher.doFinal(digest), Base64.NO_WRAP));
        } catch (final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail("sign error: " + e.getMessage());
                }
            });
            return;
        }
        send(url, map, callBack, false);
    }

    private static String sortedQuery(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(String.valueOf(e.getValue()));
        }
        return sb.toString();
    }

    private static void send(final String url, final Map<String, Object> params, final IHttpCallBack callBack, final boolean log) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, Object> e : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    }
                    if (log) {
                        Log.d(TAG, "post " + url + " " + body);
                    }
                    byte[] out = body.toString().getBytes("UTF-8");
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(out.length);
                    OutputStream os = conn.getOutputStream();
                    os.write(out);
                    os.close();
                    final int status = conn.getResponseCode();
                    InputStream is = status >= 200 && status < 300 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    if (is != null) {
                        byte[] b = new byte[4096];
                        int n;
                        while ((n = is.read(b)) != -1) {
                            buf.write(b, 0, n);
                        }
                        is.close();
                    }
                    final String text = buf.toString("UTF-8");
                    if (log) {
                        Log.d(TAG, "answer " + status + " " + url + " " + text);
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (status >= 200 && status < 300) {
                                callBack.onSuccess(text);
                            } else {
                                callBack.onFail("http " + status + (text.isEmpty() ? "" : ": " + text));
                            }
                        }
                    });
                } catch (final Exception e) {
                    Log.e(TAG, "post " + url + " failed: " + e);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail(String.valueOf(e.getMessage() != null ? e.getMessage() : e));
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
