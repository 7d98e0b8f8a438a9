package com.ralvenix.fwl.dal.rmr;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Parcel;

import com.quamevio.sdk.models.RMRPlayerInfo;
import com.quamevio.sdk.playback.RockerPlayService;
import com.ralvenix.fwl.utils.RemoteLogger;

import java.io.IOException;

/**
 * The app's playback service: the SDK's RockerPlayService for mixes, and a MediaPlayer for a local
 * track (com.ralvenix.fwl.ACTION_LOAD_TRACK with "extra_local_track"). While a local track is
 * loaded, play, pause, seek, volume and finish act on it. The player info goes out as
 * com.ralvenix.fwl.BROADCAST_PLAYER_INFO in the app's units: position in seconds, length in
 * milliseconds, mix id -1 for a local track. A local track that ends sends
 * com.ralvenix.fwl.BROADCAST_LOCAL_TRACK_COMPLETE.
 */
public class RMRExtendedService extends RockerPlayService {
    private MediaPlayer local;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? "" : String.valueOf(intent.getAction());
        if (action.equals("com.ralvenix.fwl.ACTION_LOAD_TRACK")) {
            loadTrack(intent.getParcelableExtra("extra_local_track"));
            return START_NOT_STICKY;
        }
        if (local != null) {
            switch (action) {
                case "com.quamevio.sdk.PLAY":
                    local.start();
                    return START_NOT_STICKY;
                case "com.quamevio.sdk.PAUSE":
                    if (local.isPlaying()) local.pause();
                    return START_NOT_STICKY;
                case "com.quamevio.sdk.SEEK_TO":
                    local.seekTo((int) (intent.getDoubleExtra("extra_seconds", 0) * 1000));
                    return START_NOT_STICKY;
                case "com.quamevio.sdk.UPDATE_VOLUME":
                    float volume = intent.getFloatExtra("extra_volume", 1f);
                    local.setVolume(volume, volume);
                    break;
                case "com.quamevio.sdk.FINISH":
                case "com.quamevio.sdk.NEW_MIX_STREAM":
                    releaseLocal();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void loadTrack(LocalTrack track) {
        pausePlayback();
        releaseLocal();
        local = new MediaPlayer();
        try {
            local.setDataSource(track.getPath());
            local.prepare();
            local.setOnCompletionListener(mp -> sendBroadcast(new Intent("com.ralvenix.fwl.BROADCAST_LOCAL_TRACK_COMPLETE")));
        } catch (IOException | RuntimeException e) {
            RemoteLogger.logThrowable(e);
            releaseLocal();
        }
    }

    private void releaseLocal() {
        if (local != null) local.release();
        local = null;
    }

    @Override
    public boolean isPlaying() {
        return local != null ? local.isPlaying() : super.isPlaying();
    }

    @Override
    protected void broadcastPlayerInfo(RMRPlayerInfo sdkInfo) {
        Parcel parcel = Parcel.obtain();
        sdkInfo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RMRPlayerInfo info = RMRPlayerInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        if (local != null) {
            info.setMixId(-1);
            info.setCurrentTrack(null);
            info.setPlayerState(local.isPlaying() ? 1 : 4);
            info.setCurrentPosition(local.getCurrentPosition() / 1000);
            info.setMaxLength(local.getDuration());
            info.setBufferProgress(100);
        } else {
            info.setMaxLength(sdkInfo.getMaxLength() * 1000);
        }
        sendBroadcast(new Intent("com.ralvenix.fwl.BROADCAST_PLAYER_INFO").putExtra("player_info", info));
    }

    @Override
    public void onDestroy() {
        releaseLocal();
        super.onDestroy();
    }
}
