// Stand-in for Tencent's X5 document viewer (com.tencent.smtt.sdk.TbsReaderView), which no
// registry here serves. It renders no document: it shows the opened file's name and size.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView content;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(16);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a file of this extension (without the dot) can be opened. */
    public boolean preOpen(String fileType, boolean unused) {
        return fileType != null && !fileType.isEmpty();
    }

    /** Opens the file at the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        content.setText(String.format(Locale.US, "%s\n%.2fM", file.getName(), file.length() / 1048576.0));
    }

    public void onStop() {
        removeAllViews();
    }
}
