package com.example.michael.salesclient.model;

/**
 * Answer of app.GetCurrentAndroidAppVersion: the current Android version and where to get it.
 */
public class CheckAppVersionProtocol {

    private String RetCode;
    private MessageBean Message;

    public String getRetCode() {
        return RetCode;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public static class MessageBean {
        private String CurrentAndroidAppVersion;
        private String CurrentAndroidAppDownloadUrl;

        public String getCurrentAndroidAppVersion() {
            return CurrentAndroidAppVersion;
        }

        public String getCurrentAndroidAppDownloadUrl() {
            return CurrentAndroidAppDownloadUrl;
        }
    }
}
