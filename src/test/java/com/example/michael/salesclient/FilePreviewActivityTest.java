/*
 * Robolectric tests for the file preview screen, run against the test server rule. The download
 * helper opens the screen for a server file and is shared with HistoryActivityTest. One test
 * checks the saved bytes, both preference records and the reader view; the other checks that a
 * failed download leaves no file and no preferences.
 */
package com.example.michael.salesclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.michael.salesclient.activity.FilePreviewActivity;
import com.example.michael.salesclient.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class FilePreviewActivityTest {

    /** Opens a server file's preview as DatumSecondActivity does; waits for the download. */
    static FilePreviewActivity download(String file, String name) throws Exception {
        // flag true marks a file to fetch from the server; the name extra becomes the screen's
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity.class)
                .putExtra("fileUrl", "http://webapi.salesclient.example/files/" + file)
                .putExtra("name", name).putExtra("flag", true);
        FilePreviewActivity activity = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        // Awaits any end state: the screen finishing, the status view hidden after a load, or the
        // status showing the failure text.
        SalesServer.await(() -> activity.isFinishing() || status.getVisibility() == View.GONE
                || status.getText().toString().equals("下载失败！"));
        return activity;
    }

    @Rule
    public final TestRule server = SalesServer.running();

    @Test
    public void downloadsRecordsAndShowsTheFile() throws Exception {
        FilePreviewActivity activity = download("2019-product-manual.pdf", "产品手册.pdf");
        // The file is saved under SalesServer.DOWNLOADS by its server file name, not its display
        // name.
        String path = SalesServer.DOWNLOADS.resolve("2019-product-manual.pdf").toString();
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/2019-product-manual.pdf")),
                Files.readAllBytes(Paths.get(path)));
        // The preference keyed by the local path joins the name, a number and the extension with
        // '|'. The history entry is a JSON array of path|name|type strings.
        assertEquals("产品手册.pdf|0.00|.pdf", PreferenceUtils.getPrefString(activity, path, ""));
        assertEquals("[\"" + path + "|产品手册.pdf|file\"]", PreferenceUtils.getPrefString(activity, "history", ""));
        assertEquals("产品手册.pdf", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        // The reader is fl_reader's first child; its own first child's text starts with the file
        // name.
        ViewGroup reader = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_reader)).getChildAt(0);
        assertTrue(((TextView) reader.getChildAt(0)).getText().toString().startsWith("2019-product-manual.pdf"));
    }

    @Test
    public void failedDownloadSaysSoAndStoresNothing() throws Exception {
        FilePreviewActivity activity = download("2019-missing.pdf", "缺失.pdf");
        assertEquals("下载失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("下载失败！", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        // No partial file may remain, and the default preferences must stay empty.
        assertEquals(0, SalesServer.DOWNLOADS.toFile().list().length);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getAll().isEmpty());
    }
}
