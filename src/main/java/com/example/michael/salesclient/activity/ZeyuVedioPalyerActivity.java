/*
 * Plays a single video whose address arrives in the launching intent's "url" extra, using a
 * NiceVideoPlayer driven by a TxVideoPlayerController. initView binds the player and back button,
 * and initData configures the player and starts playback. The shared NiceVideoPlayerManager
 * instance is released in onStop and consulted first when back is pressed.
 */
package com.example.michael.salesclient.activity;

import android.view.View;
import android.widget.ImageButton;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.player.NiceVideoPlayer;
import com.example.michael.salesclient.player.NiceVideoPlayerManager;
import com.example.michael.salesclient.player.TxVideoPlayerController;

public class ZeyuVedioPalyerActivity extends BaseActivity implements View.OnClickListener {
    private NiceVideoPlayer mVp;
    private String url;
    private ImageButton ibBack;


    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        ibBack.setOnClickListener(this);
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void initData() {
        // getExtras() returns null when the intent carries no extras, so launchers must always
        // pass a bundle.
        url=getIntent().getExtras().getString("url");
        mVp.setPlayerType(111);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        mVp.setController(controller);
        // Without a url the controller is attached but nothing is set up or started.
        if (url != null) {
            mVp.setUp(url, null);
            mVp.start();
        }
    }

    @Override
    protected void initView() {
        mVp = findId(R.id.vp);
        ibBack= findId(R.id.ib_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vedio_player;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing in onStop stops playback whenever the screen leaves view.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
    @Override
    public void onBackPressed() {
        // When the manager reports that it handled back, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
