// Stand-in for Tencent's X5 browser SDK start-up (com.tencent.smtt.sdk.QbSdk), which no registry
// here serves. There is no X5 core to load, so start-up reports at once that the system WebView
// stays in use.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
