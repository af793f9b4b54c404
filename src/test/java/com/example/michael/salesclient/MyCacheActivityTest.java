/*
 * Robolectric tests of MyCacheActivity, the list of downloaded files kept in the shadow Download
 * folder. A click opens a preview, and a long press or the row's delete button asks before it
 * deletes. A second test checks which file names are listed at all. Files are placed in Download
 * before open(), either by downloading them through the stub server or by creating them directly.
 * The rule empties the folder after each test.
 */
package com.example.michael.salesclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.michael.salesclient.activity.FilePreviewActivity;
import com.example.michael.salesclient.activity.MyCacheActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyCacheActivityTest {
    private MyCacheActivity activity;
    private RecyclerView rows;

    @Rule
    public final TestRule server = SalesServer.running();

    private void open() {
        activity = Robolectric.buildActivity(MyCacheActivity.class).setup().get();
        // Kept in a field so that row() and the tests can read the list without looking it up each
        // time.
        rows = activity.findViewById(R.id.rlv_cache);
    }

    /** The row on screen showing name. */
    private View row(String name) {
        // Idling lets pending adapter changes and layout apply first. Only attached children are
        // scanned, so a removed or off-screen row gives null.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_file_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    /** Holds the row down for a second, as a finger does. */
    private static void longPress(View row) {
        // Both events share one down time, and the up event is stamped a second later. idleFor
        // moves the clock past the long-press timeout while the finger is down, so the long-press
        // callback fires before the release.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsDownloadsPreviewsAndDeletesOnlyAfterConfirm() throws Exception {
        FilePreviewActivityTest.download("2019-product-manual.pdf", "产品手册.pdf");
        FilePreviewActivityTest.download("2019-quick-start.docx", "快速入门指南.docx");
        File manual = SalesServer.DOWNLOADS.resolve("2019-product-manual.pdf").toFile();
        open();
        View row = row("产品手册.pdf");
        // The stub files are small, so their size shown in megabytes to two places is 0.00M.
        assertEquals("0.00M", ((TextView) row.findViewById(R.id.tv_file_size)).getText().toString());
        assertEquals(R.mipmap.pdf, shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());

        row.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the local path as fileUrl and flag false, unlike a preview opened
        // from a server link.
        assertEquals(manual.getPath(), preview.getStringExtra("fileUrl"));
        assertFalse(preview.getBooleanExtra("flag", true));

        longPress(row);
        // A long press must start no preview, even though it ends with a release.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(manual.exists());
        // Cancelling keeps the file on disk and leaves both downloads in the adapter.
        assertEquals(2, rows.getAdapter().getItemCount());

        // The row's 删除 asks the same, and opens no preview.
        row("产品手册.pdf").findViewById(R.id.tv_delete).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        // The delete button shows the same dialog instance as the long press did.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(manual.exists());
        // After confirming, both the file and its row are gone.
        assertNull(row("产品手册.pdf"));

        activity.findViewById(R.id.ib_cache_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsOnlyDownloadsNamed201WithTheListedSuffixes() throws Exception {
        // The set varies the prefix, the extension and the case of the extension.
        for (String name : new String[]{"2019-a.pdf", "2018-b.txt", "2019-c.jpg", "2019-d.avi",
                "report.pdf", "x2019.docx", "2019-e.md", "2019-f.PDF"}) {
            Files.createFile(SalesServer.DOWNLOADS.resolve(name));
        }
        open();
        Set<String> listed = new HashSet<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Every adapter position is clicked, and the preview intent's fileUrl shows which file
            // that row stands for.
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            listed.add(new File(shadowOf(activity).getNextStartedActivity().getStringExtra("fileUrl")).getName());
        }
        // Listed: names starting with 201 ending in lower-case pdf, txt, jpg or avi. report.pdf
        // and x2019.docx fail the prefix. 2019-e.md and 2019-f.PDF fail the extension test, which
        // is case-sensitive.
        assertEquals(new HashSet<>(Arrays.asList("2019-a.pdf", "2018-b.txt", "2019-c.jpg", "2019-d.avi")), listed);
    }
}
