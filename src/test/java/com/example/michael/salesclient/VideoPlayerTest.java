/*
 * Walks a downloaded video from the preview screen into the player activity under Robolectric and
 * checks its state text, its full-screen button, its back handling and the release of its media
 * player across stop and restart. FilePreviewActivityTest.download leaves the player's start
 * intent queued on the preview, with the path under SalesServer.DOWNLOADS as its url extra. The
 * test then registers media info for that path and a create listener with ShadowMediaPlayer before
 * it builds the activity, so the player the activity makes can take that path and its shadow lands
 * in players.
 */
package com.example.michael.salesclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.michael.salesclient.activity.FilePreviewActivity;
import com.example.michael.salesclient.activity.ZeyuVedioPalyerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Rule
    public final TestRule server = SalesServer.running();

    @Test
    public void downloadedVideoPlaysLeavesFullScreenOnBackAndIsReleasedOnStop() throws Exception {
        FilePreviewActivity preview = FilePreviewActivityTest.download("2019-intro-video.mp4", "产品介绍视频.mp4");
        Intent intent = shadowOf(preview).getNextStartedActivity();
        String path = SalesServer.DOWNLOADS.resolve("2019-intro-video.mp4").toString();
        assertEquals(path, intent.getStringExtra("url"));
        // MediaInfo(5000, 100) gives a 5000 ms clip whose asynchronous preparation takes 100 ms of
        // looper time; Robolectric's shadow player does not accept a data source that has no
        // registered info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 100));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<ZeyuVedioPalyerActivity> controller =
                Robolectric.buildActivity(ZeyuVedioPalyerActivity.class, intent).setup();
        ZeyuVedioPalyerActivity activity = controller.get();
        TextView state = activity.findViewById(R.id.tv_state);
        TextView full = activity.findViewById(R.id.btn_full);
        // 200 ms of main-looper time passes the 100 ms preparation delay, so the player has
        // prepared and started before the assertions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("正在播放", state.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        full.performClick();
        assertEquals("退出全屏", full.getText().toString());
        // Back while in full screen only leaves full screen, and the activity keeps running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("全屏", full.getText().toString());
        full.performClick();
        activity.onBackPressed();
        assertEquals("全屏", full.getText().toString());
        assertFalse(activity.isFinishing());

        // END is the shadow state after release, so stopping the activity must release its player.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals("", state.getText().toString());
        // Back on the screen, 播放 plays it again.
        controller.restart().resume();
        activity.findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("正在播放", state.getText().toString());
        // Outside full screen, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
