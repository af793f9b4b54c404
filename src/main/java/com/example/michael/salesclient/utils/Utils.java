package com.example.michael.salesclient.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class Utils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUIThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * URL of a call to the sales web API, signed as every call is: the sorted name=value pairs,
     * appid included, with URL-encoded values, then the app secret, MD5, upper case.
     */
    public static String apiUrl(String method, String... namesAndValues) {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", "YOUR_APP_ID");
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                params.put(namesAndValues[i], URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sign = new StringBuilder();
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            sign.append(param.getKey()).append('=').append(param.getValue());
            query.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        String encrypt = MD5Tools.md5(sign + "YOUR_APP_SECRET").toUpperCase();
        return "http://webapi.salesclient.example/sls/api/" + method + "?" + query + "encrypt=" + encrypt;
    }
}
