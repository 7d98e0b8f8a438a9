package com.ralvenix.fwl.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.rmr.MusicPanelView;

/**
 * The music panel: cover, title, repeat, previous / play-pause / next, and a seek bar between the
 * position and length labels. Taps go to the PlayerControlsListener: the cover opens the mix's
 * info, the panel itself the music screen. A host shows it with a MusicPanelPresenter:
 * setRouter(its ScreenNavigator), attachView(this view), onResume(); stopPlayback() and
 * detachView() when it leaves.
 */
public class MusicPlayerView extends LinearLayout implements MusicPanelView {

    public enum PlayButtonState {
        PLAY, PAUSE
    }

    public interface PlayerControlsListener {
        void onMusicPanelClicked();

        void onMainButtonClicked(PlayButtonState state);

        void onPreviousClicked();

        void onNextClicked();

        void setRepeat(boolean repeat);

        void onMixInfoClicked();

        /**
         * The fraction of the track the user moved the seek bar to.
         */
        void onSeek(float progress);
    }

    private final ImageView cover;
    private final TextView title, startLabel, endLabel;
    private final Button previous, main, next;
    private final CheckBox repeat;
    private final SeekBar seekBar;
    private PlayerControlsListener listener;
    private PlayButtonState mainState = PlayButtonState.PLAY;
    private boolean seeking;

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.music_panel_background);
        inflate(context, R.layout.view_music_player, this);
        cover = findViewById(R.id.imageCover);
        title = findViewById(R.id.playerTitle);
        startLabel = findViewById(R.id.startLabel);
        endLabel = findViewById(R.id.endLabel);
        previous = findViewById(R.id.playPrevious);
        main = findViewById(R.id.rmrPlay);
        next = findViewById(R.id.playNext);
        repeat = findViewById(R.id.repeat);
        seekBar = findViewById(R.id.seekbar);
        setOnClickListener(v -> {
            if (listener != null) listener.onMusicPanelClicked();
        });
        cover.setOnClickListener(v -> {
            if (listener != null) listener.onMixInfoClicked();
        });
        previous.setOnClickListener(v -> {
            if (listener != null) listener.onPreviousClicked();
        });
        main.setOnClickListener(v -> {
            if (listener != null) listener.onMainButtonClicked(mainState);
        });
        next.setOnClickListener(v -> {
            if (listener != null) listener.onNextClicked();
        });
        repeat.setOnClickListener(v -> {
            if (listener != null) listener.setRepeat(repeat.isChecked());
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                if (listener != null) listener.onSeek(bar.getProgress() / (float) bar.getMax());
            }
        });
    }

    public void setListener(PlayerControlsListener listener) {
        this.listener = listener;
    }

    @Override
    public MusicPlayerView getMusicPanelView() {
        return this;
    }

    @Override
    public void onPreviewFinished() {
    }

    /**
     * The state the main button shows, and hands to the listener when tapped.
     */
    public void setMainButton(PlayButtonState state) {
        mainState = state;
        main.setText(state == PlayButtonState.PLAY ? R.string.music_play : R.string.music_pause);
    }

    public void setNextEnabled(boolean enabled) {
        next.setEnabled(enabled);
    }

    public void setPreviousEnabled(boolean enabled) {
        previous.setEnabled(enabled);
    }

    /**
     * The mix details (its cover, which opens its info); a local track has none.
     */
    public void setDetailsVisibility(int visibility) {
        cover.setVisibility(visibility);
    }

    public void setIsRepeat(boolean isRepeat) {
        repeat.setChecked(isRepeat);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCover(Uri uri) {
        if (uri == null) {
            cover.setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(uri).into(cover);
        }
    }

    /**
     * The played fraction, 0 to 1; left alone while the user drags the bar.
     */
    public void setProgress(float progress) {
        if (!seeking) seekBar.setProgress((int) (progress * seekBar.getMax()));
    }

    public void setBufferProgress(int progress) {
        seekBar.setSecondaryProgress(progress);
    }

    public void setStartLabel(String text) {
        startLabel.setText(text);
    }

    public void setEndLabel(String text) {
        endLabel.setText(text);
    }
}
