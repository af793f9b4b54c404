/*
 * Robolectric tests of the news list, both as NewsListActivity and inside MainActivity's news tab,
 * and of the news detail screen. The list pages, searches by keyword, refreshes on pull-down and
 * loads more on swipe-up, and it shows a toast when the server is stopped. Each test drives the
 * list with synthetic touch events, then waits for the header text "共收到N条资讯" to show the expected
 * count. That text is the sign that an answer was handled. With the stub data, a first page gives
 * 14 and one load more gives 18.
 */
package com.example.michael.salesclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.michael.salesclient.activity.MainActivity;
import com.example.michael.salesclient.activity.NewsDetailActivity;
import com.example.michael.salesclient.activity.NewsListActivity;
import com.example.michael.salesclient.utils.PreferenceUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Rule
    public final TestRule server = SalesServer.running();

    private static void awaitCount(Activity activity, int count) throws Exception {
        // The null check covers a screen whose news page is not yet in the view tree, as in the
        // main activity's tab.
        SalesServer.await(() -> activity.findViewById(R.id.tv_number) != null && ((TextView) activity
                .findViewById(R.id.tv_number)).getText().toString().equals("共收到" + count + "条资讯"));
    }

    /** The title shown in the list at row (the header is row 0). */
    private static String title(Activity activity, int row) {
        // Adapter position 0 is the list's header view, so the first news item is at position 1.
        RecyclerView list = activity.findViewById(R.id.xrc_news);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Drags a finger from fromY to toY in steps of 50 pixels, then lets go. */
    private static void drag(XRecyclerView list, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // The sign of the step sets the direction. The distance must be a multiple of 50, or y
        // never lands on toY + step and the loop does not end.
        int step = toY > fromY ? 50 : -50;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // For 600 to 100 this sends moves at 550, 500 and so on down to 100: ten events. Each is
        // stamped 1 ms per pixel moved since the down event.
        for (int y = fromY + step; y != toY + step; y += step) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(y - fromY), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(toY - fromY), MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Swipes up until the list comes to rest at its end. */
    private static void loadMore(XRecyclerView list) {
        // A fixed five swipes, each followed by three seconds of idle clock, is enough to reach
        // the end, trigger the load more and let its animations settle.
        for (int swipe = 0; swipe < 5; swipe++) {
            drag(list, 600, 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }

    @Test
    public void newsListPagesSearchesRefreshesAndOpensANews() throws Exception {
        ActivityController<NewsListActivity> controller = Robolectric.buildActivity(NewsListActivity.class).setup();
        NewsListActivity activity = controller.get();
        awaitCount(activity, 14);
        // Row 1 is the first item of page one.
        assertEquals("公司成立十周年庆典活动预告", title(activity, 1));

        XRecyclerView list = activity.findViewById(R.id.xrc_news);
        loadMore(list);
        awaitCount(activity, 18);

        // A search, with the box empty, starts again at page 1 after a load more.
        activity.findViewById(R.id.btn_s).performClick();
        // Searching with an empty box brings the count back from 18 to 14, so the search reloads
        // page 1 rather than appending.
        awaitCount(activity, 14);
        loadMore(list);
        awaitCount(activity, 18);

        ((EditText) activity.findViewById(R.id.et_keyword)).setText("新品");
        activity.findViewById(R.id.btn_s).performClick();
        // Searching for 新品 gives three items, so a later load more could stop early; the next
        // search has to enable it again.
        awaitCount(activity, 3);
        assertEquals("新品智能终端S2预售开启", title(activity, 1));

        // A new search after a short answer loads more again; so does coming back to the list.
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("");
        activity.findViewById(R.id.btn_s).performClick();
        awaitCount(activity, 14);
        loadMore(list);
        awaitCount(activity, 18);
        // Pausing and resuming reloads the first page, and load more still works after it.
        controller.pause().resume();
        awaitCount(activity, 14);
        loadMore(list);
        awaitCount(activity, 18);

        ((EditText) activity.findViewById(R.id.et_keyword)).setText("培训");
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A 300-pixel pull-down from the top is a refresh. It gives the two 培训 items, so a refresh
        // uses the keyword that is in the box at that time.
        drag(list, 10, 310);
        awaitCount(activity, 2);

        // Position 2 is the second item of the 培训 results.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("华东区第一季度销售培训圆满结束", detail.getStringExtra("name"));
        // The des extra carries the page URL that the detail screen loads.
        assertEquals("http://webapi.salesclient.example/news/4.html", detail.getStringExtra("des"));

        activity.findViewById(R.id.ibt_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadMoreOrRefreshCanBeTriedAgain() throws Exception {
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        awaitCount(activity, 14);
        XRecyclerView list = activity.findViewById(R.id.xrc_news);
        SalesServer.stop();
        // With the server stopped, the load more fails and shows the timeout toast.
        loadMore(list);
        assertEquals("网络链接超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
        SalesServer.start(null);
        // After a restart, the same gesture loads more, so a failure does not leave the list stuck
        // in its loading state.
        loadMore(list);
        awaitCount(activity, 18);

        // A scroll before a refresh's answer draws no row of the emptied list; after a failed
        // refresh, a second pull works.
        SalesServer.stop();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        int toasts = ShadowToast.shownToastCount();
        drag(list, 10, 310);
        // Scrolls while the refresh's request is still pending. The refresh has emptied the list,
        // and this must draw no rows.
        list.scrollBy(0, 300);
        // Waits for the toast count to rise, which marks the failed refresh.
        SalesServer.await(() -> ShadowToast.shownToastCount() > toasts);
        SalesServer.start(null);
        drag(list, 10, 310);
        awaitCount(activity, 14);
    }

    @Test
    public void noAnswerFromTheServer() throws Exception {
        SalesServer.stop();
        // With no server at launch, the first load fails and shows the timeout toast.
        Robolectric.buildActivity(NewsListActivity.class).setup();
        SalesServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络链接超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsTabShowsTheSameList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_news_center).performClick();
        awaitCount(main, 14);
        ((EditText) main.findViewById(R.id.et_keyword)).setText("培训");
        main.findViewById(R.id.btn_s).performClick();
        awaitCount(main, 2);
        RecyclerView list = main.findViewById(R.id.xrc_news);
        // Position 1 is the first of the two 培训 results.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("新员工入职培训通知", shadowOf(main).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void newsDetailShowsThePageAndRecordsTheVisit() {
        Intent intent = new Intent().putExtra("des", "http://webapi.salesclient.example/news/3.html").putExtra("name", "新品发布");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("新品发布", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("http://webapi.salesclient.example/news/3.html",
                shadowOf((WebView) activity.findViewById(R.id.wv_news)).getLastLoadedUrl());
        Robolectric.buildActivity(NewsDetailActivity.class, new Intent(intent).putExtra("des", "u2").putExtra("name", "n2")).setup();
        // The first page is visited again after a different one. The history, a JSON array of
        // "url|name|news" strings, keeps the order of first visits and does not add the repeat.
        Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        assertEquals("[\"http://webapi.salesclient.example/news/3.html|新品发布|news\",\"u2|n2|news\"]",
                PreferenceUtils.getPrefString(activity, "history", ""));
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
