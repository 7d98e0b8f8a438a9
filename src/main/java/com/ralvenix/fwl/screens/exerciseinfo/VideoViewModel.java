/*
 * Owns one ExoPlayer for the exercise video. It is built on the application context with an
 * adaptive track selector, so it outlives configuration changes, and it is released with its error
 * listener when the view model is cleared. prepare records the URI, builds a progressive source
 * over a default data source with the app's user agent and the shared bandwidth meter, and wraps
 * it in a LoopingMediaSource so the clip repeats. The recorded URI acts as the readiness flag:
 * stop, clearVideo and any player error set it to null, so isPreparedFor fails and the caller
 * prepares again.
 */
package com.ralvenix.fwl.screens.exerciseinfo;

import androidx.lifecycle.ViewModel;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.utils.DebugLog;

public class VideoViewModel extends ViewModel {

    public final SimpleExoPlayer player;
    private String videoUri;

    /**
     * Created once and shared by every data source that prepare builds.
     */
    private final DefaultBandwidthMeter allocator;

    private Player.EventListener errorListener = new Player.EventListener() {
        @Override
        public void onPlayerError(final ExoPlaybackException error) {
            handlePlayerError(error);
        }
    };

    public VideoViewModel() {
        allocator = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(trackSelectionFactory);

        player = new SimpleExoPlayer.Builder(FitnessApplication.getInstance()).setTrackSelector(trackSelector).build();
        // Removed again in onCleared before the player is released.
        player.addListener(errorListener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        player.removeListener(errorListener);
        // The field keeps the released player, so callers must not use it once the model is
        // cleared.
        player.release();
    }

    public boolean hasVideo() {
        return videoUri != null;
    }

    public boolean isPreparedFor(final String video) {
        // A null argument never matches, even when no video is prepared.
        return video != null && video.equals(videoUri);
    }

    /**
     * A video is prepared and no error has come since.
     */
    public boolean isReady() {
        return hasVideo();
    }

    public void stop() {
        player.stop();
        // Playback stops first, then the URI is forgotten so hasVideo turns false.
        clearVideo();
    }

    public void clearVideo() {
        this.videoUri = null;
    }

    public void prepare(final String videoUri, final boolean resetPosition, boolean resetState) {
        // Stored before preparing, so isPreparedFor is true even if loading later fails; the error
        // listener then clears it.
        this.videoUri = videoUri;
        FitnessApplication application = FitnessApplication.getInstance();
        DefaultDataSourceFactory upstreamDataSourceFactory = new DefaultDataSourceFactory(application,
                Util.getUserAgent(application, FitnessApplication.getUserAgent()), allocator);
        MediaSource videoSource = new ProgressiveMediaSource.Factory(upstreamDataSourceFactory,
                new DefaultExtractorsFactory()).createMediaSource(Uri.parse(videoUri));
        player.prepare(new LoopingMediaSource(videoSource), resetPosition, resetState);
    }

    void handlePlayerError(final ExoPlaybackException error) {
        DebugLog.error(this::toString, VideoViewModel::labelPlayerError, error);
        // Clearing the URI makes isReady false, so the next check leads to a fresh prepare.
        videoUri = null;
    }

    @Override
    public String toString() {
        return "VideoViewModel@" + Integer.toHexString(hashCode()) + "{" +
                "player=" + player +
                ", videoPreparedForUri=" + videoUri +
                '}';
    }

    private static String labelPlayerError() {
        return "onPlayerError";
    }
}
