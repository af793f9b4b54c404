package com.example.michael.salesclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.michael.salesclient.activity.FilePreviewActivity;
import com.example.michael.salesclient.activity.HistoryActivity;
import com.example.michael.salesclient.activity.NewsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private static final String NEWS = "http://webapi.salesclient.example/news/1.html";

    @Rule
    public final TestRule server = SalesServer.running();

    /**
     * Builds each row through the adapter with no recycled view, so titles can be read before the
     * ListView lays any rows out.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsViewedNewsAndFilesAndOpensThem() throws Exception {
        // setup() alone is expected to record the news view; nothing else is done with that
        // activity.
        Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("des", NEWS).putExtra("name", "新品发布")).setup();
        FilePreviewActivityTest.download("2018-price-list.txt", "价格清单.txt");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_history);
        // The file viewed second is listed first, ahead of the news page.
        assertEquals(Arrays.asList("价格清单.txt", "新品发布"), titles(list));

        shadowOf(list).performItemClick(0);
        Intent file = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), file.getComponent().getClassName());
        // Reopening a file passes its local download path as fileUrl and flag false instead of the
        // server address.
        assertEquals(SalesServer.DOWNLOADS.resolve("2018-price-list.txt").toString(), file.getStringExtra("fileUrl"));
        assertEquals("价格清单.txt", file.getStringExtra("name"));
        assertFalse(file.getBooleanExtra("flag", true));
        // A local file shows at once, without a download.
        SalesServer.stop();
        // With the server stopped, a hidden status view can only come from reading the local file.
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, file).setup().get();
        assertEquals(View.GONE, preview.findViewById(R.id.tv_status).getVisibility());

        shadowOf(list).performItemClick(1);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        // News entries carry the page address and title back in des and name.
        assertEquals(NEWS, news.getStringExtra("des"));
        assertEquals("新品发布", news.getStringExtra("name"));

        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyHistoryShowsItsOneEmptyEntry() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_history);
        // The placeholder is a real adapter item, so the count is 1, yet clicking it must start
        // nothing.
        assertEquals(Arrays.asList("暂无浏览记录"), titles(list));
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
