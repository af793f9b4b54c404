package com.example.michael.salesclient.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.michael.salesclient.R;

/**
 * Controls over a NiceVideoPlayer: its state, play/pause and full screen.
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {
    private final TextView tvState;
    private final Button btnPlay;
    private final Button btnFull;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_controller, this, true);
        tvState = findViewById(R.id.tv_state);
        btnPlay = findViewById(R.id.btn_play);
        btnFull = findViewById(R.id.btn_full);
        btnPlay.setOnClickListener(this);
        btnFull.setOnClickListener(this);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlayStateChanged(int state) {
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                tvState.setText(R.string.state_preparing);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                tvState.setText(R.string.state_playing);
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                tvState.setText(R.string.state_paused);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                tvState.setText(R.string.state_completed);
                break;
            case NiceVideoPlayer.STATE_ERROR:
                tvState.setText(R.string.state_error);
                break;
            default:
                tvState.setText("");
                break;
        }
        btnPlay.setText(state == NiceVideoPlayer.STATE_PLAYING ? R.string.pause : R.string.play);
    }

    void onPlayModeChanged(boolean fullScreen) {
        btnFull.setText(fullScreen ? R.string.exit_full_screen : R.string.full_screen);
    }

    @Override
    public void onClick(View v) {
        if (v == btnPlay) {
            player.togglePlay();
        } else if (player.isFullScreen()) {
            player.exitFullScreen();
        } else {
            player.enterFullScreen();
        }
    }
}
