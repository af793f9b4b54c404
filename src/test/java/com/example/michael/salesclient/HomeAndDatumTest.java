/*
 * Robolectric tests for the home screen and the datum screens, run against the test server rule. A
 * test may change the server's data with SalesServer.start or cut it off with SalesServer.stop.
 * The tests check the category and news lists, the highlighted category in the datum tab and in
 * DatumActivity, and sub-category switching in DatumSecondActivity. They also check the
 * file-choice dialog, the intent each tap starts, and empty and failed answers. Rows are read only
 * after awaitRows, since list contents arrive after setup returns.
 */
package com.example.michael.salesclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.michael.salesclient.activity.DatumActivity;
import com.example.michael.salesclient.activity.DatumSecondActivity;
import com.example.michael.salesclient.activity.FilePreviewActivity;
import com.example.michael.salesclient.activity.MainActivity;
import com.example.michael.salesclient.activity.NewsDetailActivity;
import com.example.michael.salesclient.activity.NewsListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeAndDatumTest {

    @Rule
    public final TestRule server = SalesServer.running();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row not yet laid out, so call this only
     * after awaitRows covers that position.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the list exists, has an adapter with exactly count items and its last row is
     * bound; with count 0 the row check is skipped, since position -1 does not exist.
     */
    private static void awaitRows(Activity activity, int listId, int count) throws Exception {
        SalesServer.await(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && (count == 0 || list.findViewHolderForAdapterPosition(count - 1) != null);
        });
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next started
     * screen.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsCategoriesAndLatestNewsAndLeadsOn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRows(main, R.id.rv_category, 4);
        assertEquals("培训资料", text(row(main, R.id.rv_category, 2), R.id.tv_tag));
        ListView news = main.findViewById(R.id.lv_news);
        assertEquals(5, news.getAdapter().getCount());

        // Position 1 opens the second news item's detail, passing its title and page address.
        news.performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("合同管理流程优化说明", detail.getStringExtra("name"));
        assertEquals("http://webapi.salesclient.example/news/17.html", detail.getStringExtra("des"));

        row(main, R.id.rv_category, 2).performClick();
        Intent datum = shadowOf(main).getNextStartedActivity();
        assertEquals(DatumActivity.class.getName(), datum.getComponent().getClassName());
        // The category at position 2 passes id "3" as a string extra.
        assertEquals("3", datum.getStringExtra("id"));

        main.findViewById(R.id.tv_more).performClick();
        assertEquals(NewsListActivity.class.getName(), started(main));
    }

    @Test
    public void homeWithAFailedOrEmptyAnswer() throws Exception {
        // Restarts the server with the categories array replaced by an empty one, so news still
        // loads while the category list gets zero items.
        SalesServer.start(data -> data.add("categories", new com.google.gson.JsonArray()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The news count is awaited first because it shows the answer has arrived; only then does
        // an empty category list mean anything.
        SalesServer.await(() -> ((ListView) main.findViewById(R.id.lv_news)).getAdapter().getCount() == 5);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_category)).getAdapter().getItemCount());

        SalesServer.stop();
        // With the server stopped, a fresh home screen is expected to toast the timeout text.
        Robolectric.buildActivity(MainActivity.class).setup();
        SalesServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络链接超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void datumTabMovesTheHighlightAndOpensASubCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_datum).performClick();
        // The datum tab loads four left categories and three right sub-categories for the first
        // one, which starts highlighted.
        awaitRows(main, R.id.rv_left, 4);
        awaitRows(main, R.id.rv_right, 3);
        assertEquals("技术参数", text(row(main, R.id.rv_right, 1), R.id.tv_right_title));
        assertEquals(R.drawable.shape_selected, shadowOf(row(main, R.id.rv_left, 0).getBackground()).getCreatedFromResId());

        // Selecting the second left category reloads the right list with two rows and moves the
        // highlight from row 0 to row 1.
        row(main, R.id.rv_left, 1).performClick();
        awaitRows(main, R.id.rv_right, 2);
        assertEquals("报价单", text(row(main, R.id.rv_right, 0), R.id.tv_right_title));
        assertEquals(R.drawable.shape_normal, shadowOf(row(main, R.id.rv_left, 0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_selected, shadowOf(row(main, R.id.rv_left, 1).getBackground()).getCreatedFromResId());

        // A right row starts DatumSecondActivity with its position and the sub-category list as
        // one string that contains the names.
        row(main, R.id.rv_right, 1).performClick();
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals(DatumSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(1, second.getIntExtra("position", -1));
        assertTrue(second.getStringExtra("list").contains("合同模板"));
    }

    @Test
    public void datumActivityOpensAtTheGivenCategory() throws Exception {
        DatumActivity activity = Robolectric.buildActivity(DatumActivity.class,
                new Intent().putExtra("id", "3")).setup().get();
        awaitRows(activity, R.id.rv_right, 2);
        // In this data, id "3" maps to currentPos 2, and that left row is highlighted.
        assertEquals(2, activity.currentPos);
        assertEquals("销售培训", text(row(activity, R.id.rv_right, 0), R.id.tv_right_title));
        assertEquals(R.drawable.shape_selected, shadowOf(row(activity, R.id.rv_left, 2).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Opens DatumSecondActivity the way the Datum tab does, at its second sub-category. */
    private static DatumSecondActivity openSecond() throws Exception {
        // Starts from id "2" and taps its second sub-category, so the new screen opens at position
        // 1.
        DatumActivity datum = Robolectric.buildActivity(DatumActivity.class, new Intent().putExtra("id", "2")).setup().get();
        awaitRows(datum, R.id.rv_right, 2);
        row(datum, R.id.rv_right, 1).performClick();
        // The intent DatumActivity started is fed straight into the new activity, so it gets the
        // same extras a real tap sends.
        return Robolectric.buildActivity(DatumSecondActivity.class, shadowOf(datum).getNextStartedActivity()).setup().get();
    }

    @Test
    public void datumSecondSwitchesSubCategoryAndOpensAFile() throws Exception {
        DatumSecondActivity activity = openSecond();
        awaitRows(activity, R.id.rv_datum, 1);
        assertEquals("标准销售合同模板", text(row(activity, R.id.rv_datum, 0), R.id.tv_title));
        // The horizontal bar highlights the position passed in, 1.
        assertEquals(R.drawable.shape_selected_s, shadowOf(row(activity, R.id.rv_horizon, 1).findViewById(R.id.ha).getBackground()).getCreatedFromResId());

        row(activity, R.id.rv_horizon, 0).performClick();
        // Tapping horizontal row 0 changes currentPos; the file list then reloads with that
        // sub-category's one entry, and row 1 loses its highlight.
        SalesServer.await(() -> activity.currentPos == 0);
        awaitRows(activity, R.id.rv_datum, 1);
        assertEquals("2018年度价格清单", text(row(activity, R.id.rv_datum, 0), R.id.tv_title));
        assertEquals(R.drawable.shape_normal_s, shadowOf(row(activity, R.id.rv_horizon, 1).findViewById(R.id.ha).getBackground()).getCreatedFromResId());

        row(activity, R.id.rv_datum, 0).performClick();
        // Tapping a datum row opens an AlertDialog listing its two files; row 1 is an xlsx file
        // and shows the excel icon.
        SalesServer.await(() -> ShadowDialog.getLatestDialog() != null);
        ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, files.getAdapter().getCount());
        View file = files.getAdapter().getView(1, null, files);
        assertEquals("报价单模板.xlsx", text(file, R.id.tv_title));
        assertEquals(R.mipmap.excel, shadowOf(((android.widget.ImageView) file.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());

        // Choosing a file starts FilePreviewActivity with its server address, its name and flag
        // true, so the screen will download it.
        files.performItemClick(file, 1, 1);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://webapi.salesclient.example/files/2019-quote-template.xlsx", preview.getStringExtra("fileUrl"));
        assertEquals("报价单模板.xlsx", preview.getStringExtra("name"));
        assertTrue(preview.getBooleanExtra("flag", false));
    }

    @Test
    public void emptySubCategoryAndFailedAnswer() throws Exception {
        DatumActivity datum = Robolectric.buildActivity(DatumActivity.class, new Intent().putExtra("id", "3")).setup().get();
        awaitRows(datum, R.id.rv_right, 2);
        row(datum, R.id.rv_right, 1).performClick();
        DatumSecondActivity activity = Robolectric.buildActivity(DatumSecondActivity.class,
                shadowOf(datum).getNextStartedActivity()).setup().get();
        // The second sub-category under id "3" has no files: the empty view shows and the list
        // holds zero items.
        SalesServer.await(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_datum)).getAdapter().getItemCount());

        // Switching sub-category with the server stopped must toast the timeout text.
        SalesServer.stop();
        row(activity, R.id.rv_horizon, 0).performClick();
        SalesServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络链接超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
