package com.example.michael.salesclient.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class HttpRequest {

    /**
     * POSTs the form-encoded params and returns the answer's body, or null when the call fails.
     */
    public static String sendPost(String url, String params) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.close();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(connection, body);
            return body.toString("UTF-8");
        } catch (IOException e) {
            CrashUtils.crash(e, "请求失败：" + url);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Saves what url serves into target; returns whether it succeeded. A failed download leaves
     * target as it was.
     */
    public static boolean downloadFile(String url, File target) {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            target.getParentFile().mkdirs();
            copy(connection, new FileOutputStream(part));
            return part.renameTo(target);
        } catch (IOException e) {
            CrashUtils.crash(e, "下载失败：" + url);
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /** Copies the answer's body into out and closes out; an answer other than 200 fails. */
    private static void copy(HttpURLConnection connection, OutputStream out) throws IOException {
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        } finally {
            out.close();
        }
    }
}
