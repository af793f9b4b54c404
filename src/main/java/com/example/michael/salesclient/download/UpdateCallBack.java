package com.example.michael.salesclient.download;

/**
 * Told how an offered update ends: update with the downloaded APK's path, stopUpdate with why not.
 */
public interface UpdateCallBack {
    void update(String path);

    void stopUpdate(String des);
}
