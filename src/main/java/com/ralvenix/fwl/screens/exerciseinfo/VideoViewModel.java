package com.ralvenix.fwl.screens.exerciseinfo;

import android.arch.lifecycle.p;
import android.net.Uri;

import com.google.android.exoplayer2.g.k;
import com.google.android.exoplayer2.g.m;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.h.v;
import com.google.android.exoplayer2.i;
import com.google.android.exoplayer2.source.g;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.z;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.utils.DebugLog;

/**
 * Owns one player, built in the constructor from the application context and released when the
 * model is cleared.
 */
public class VideoViewModel extends p {

    public final z player;
    private String videoUri;

    /**
     * The same instance is passed to the track selection factory and to the data source factory of
     * every prepared video.
     */
    private final k allocator;

    /**
     * Any player error clears videoUri, so hasVideo and isPreparedFor report false and the next
     * caller prepares again.
     */
    private u.b_2 errorListener = new u.a_2() {
        @Override
        public void onPlayerError(final g_2 error) {
            handlePlayerError(error);
        }
    };

    public VideoViewModel() {
        allocator = new k();
        com.google.android.exoplayer2.f.a_2.a_3 trackSelectionFactory =
                new com.google.android.exoplayer2.f.a_2.a_3(allocator);
        com.google.android.exoplayer2.f.c_2 trackSelector =
                new com.google.android.exoplayer2.f.c_2(trackSelectionFactory);

        player = i.a(FitnessApplication.getInstance(), trackSelector);
        player.a(errorListener);
    }

    @Override
    protected void a() {
        super.a();
        // The listener is detached before release, so no error callback reaches a cleared model.
        player.b(errorListener);
        player.h();
    }

    public boolean hasVideo() {
        return videoUri != null;
    }

    /**
     * Always false for a null argument, even when no video is set.
     */
    public boolean isPreparedFor(final String video) {
        return video != null && video.equals(videoUri);
    }

    public void clearVideo() {
        this.videoUri = null;
    }

    public void prepareVideo(final String videoUri, final boolean resetPosition, boolean resetState) {
        // The URI is recorded before preparing, so isPreparedFor matches it until
        // handlePlayerError clears it.
        this.videoUri = videoUri;
        FitnessApplication application = FitnessApplication.getInstance();
        m upstreamDataSourceFactory = new m(application,
                v.a(application, FitnessApplication.getUserAgent()), allocator);
        com.google.android.exoplayer2.source.e_2 videoSource = new com.google.android.exoplayer2.source.e_2(
                Uri.parse(videoUri), upstreamDataSourceFactory,
                new com.google.android.exoplayer2.c.c_2(), null, null);
        player.a(new g(videoSource), resetPosition, resetState);
    }

    void handlePlayerError(final g_2 error) {
        DebugLog.logError(this::toString, VideoViewModel::labelPlayerError, error);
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
