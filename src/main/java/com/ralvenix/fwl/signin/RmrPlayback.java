/*
 * Singleton controller for music played during workouts. It drives RMRExtendedService by sending
 * intent actions (play, pause, seek, volume, looping, load, finish), and it learns the player
 * state back from BROADCAST_PLAYER_INFO broadcasts, which are cached in playerInfo and forwarded
 * to listeners. The source is either a streamed Mix, when localIndex is -1, or a list of
 * LocalTracks indexed by localIndex. The last item played is saved in SharedPreferences for
 * tryRestoreLastPlayback, and pushTrackState and restoreTrack keep a stack of saved states. init
 * must run before playback starts, because it sets prefs and audioManager and also signs the
 * device into the Rocker SDK in the background.
 */
package com.ralvenix.fwl.signin;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import core.helpers.base.RealmResultsHelper;
import com.ralvenix.analytics.EventParams;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.dal.rmr.LocalTrack;
import com.ralvenix.fwl.dal.rmr.MixDao;
import com.ralvenix.fwl.dal.rmr.MixUtils;
import com.ralvenix.fwl.dal.rmr.RMRExtendedService;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.PlatformHelper;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.RockerManager;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixDownload;
import com.quamevio.sdk.models.MixTrack;
import com.quamevio.sdk.models.RMRPlayerInfo;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.models.User;
import com.quamevio.sdk.playback.PlayerFacade;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public class RmrPlayback {
    /**
     * Called with each new player-info broadcast. addListener also calls it once with the cached
     * info, if there is any.
     */
    public interface PlayerInfoListener {
        void onPlayerInfo(RMRPlayerInfo playerInfo);
    }

    /**
     * Static, and null until init runs. It holds the last mix id and the last local track id; at
     * most one of them is set at a time.
     */
    private static SharedPreferences prefs;
    /**
     * Built when the class loads. The constructor reads the application context and registers
     * receivers through reset, so that context must already exist.
     */
    private static final RmrPlayback instance = new RmrPlayback();
    Handler handler = new Handler();
    private RMRPlayerInfo playerInfo;
    /**
     * pendingStart is set when a mix or a local list has been loaded. While it is set,
     * tryRestoreLastPlayback returns true without loading anything. reset, stopRunnable and
     * release clear it.
     */
    private boolean looping, pendingStart;
    private Context context;


    /***
     * Playback state saved by pushTrackState and restored by restoreTrack
     */
    private static class QueuedState {
        private Mix mix;
        private double position;
        private List<LocalTrack> tracks;
        /**
         * Holds -1 when the saved state was a mix rather than a local list.
         */
        private int index;
        private boolean looping;
        /**
         * Holds -1 when no player info had arrived at the time of the push.
         */
        private int playerState;
    }

    private List<LocalTrack> localTracks;
    /**
     * Used as a stack: push and pop both work on the head, so restoreTrack brings back the most
     * recently pushed state.
     */
    private Deque<QueuedState> trackStack;
    // 0 while playing; otherwise the reason code passed to pause()
    private int playState = -1;
    /**
     * A value of -1 means a mix is the source; 0 or more is a position in localTracks.
     */
    private int localIndex;
    private PlaybackSource sourceType = PlaybackSource.NOT_SET;
    private Date startedAt;
    /**
     * Separate from handler. It runs the delayed stop, the volume restore and the seek after a
     * restore.
     */
    private Handler delayHandler;

    private List<PlayerInfoListener> listeners;

    /**
     * Set by stopRunnable. The next addListener sees it and restores the last playback before
     * adding its listener.
     */
    private boolean resumePending = false;

    private RmrPlayback() {
        context = FitnessApplication.getAppContext();
        trackStack = new ArrayDeque<>();
        listeners = new ArrayList<>();
        delayHandler = new Handler();

        reset();
    }



    public static RmrPlayback getInstance() {
        return instance;
    }


    private AudioManager audioManager;
    private boolean receiversRegistered = false;

    /**
     * Reports a listened event, then posts itself again every 60 s on handler. It stops when
     * reportMixListened or reportMixCompleted removes it from handler.
     */
    Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            reportMixListened();
            handler.postDelayed(progressTicker, 60000);
        }
    };

    /**
     * Runs 1 s after the last listener is removed, unless addListener cancels it first. It pauses
     * with reason 3, stops the service, and arms resumePending.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            pendingStart = false;

            pause(3);
            context.stopService(new Intent(context, RMRExtendedService.class));

            resumePending = true;
        }
    };

    private AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        onAudioFocusChange(focusChange);
    };

    /**
     * A transient loss pauses with reason 5. A later gain resumes only when the current pause
     * reason is still 5, so a user pause (1) is never undone here. Other focus changes are
     * ignored.
     */
    private void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause(5);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN
                && playState == 5) {
            play(sourceType);
        }
    }

    private Runnable volumeRunnable = () -> {
        restoreVolume();
    };

    /**
     * Returns to 0.7, the same level playMix sets.
     */
    private void restoreVolume() {
        setVolume(0.7f);
    }

    /**
     * reset leaves localIndex at -1, so the caller must pick a track with playLocalTrackAt before
     * the list counts as the source.
     */
    public void setLocalTracks(List<LocalTrack> localTracks) {
        reset();
        pendingStart = true;
        this.localTracks = localTracks;
    }

    /**
     * reset runs before pauseCurrent, so a mix that was playing gets its completion report and the
     * PAUSE action before the new stream is sent. saveMix clears the saved local track.
     */
    public void playMix(Mix mix) {
        MixUtils.prepare(mix);
        reset();
        pauseCurrent();
        saveMix(mix);

        Intent intent = new Intent(context, RMRExtendedService.class);
        intent.setAction("com.quamevio.sdk.NEW_MIX_STREAM");
        intent.putExtra("extra_mix", mix);

        startServiceSafely(context, intent);
        setVolume(0.7f);
        pendingStart = true;
        // State 1 means the mix is loaded but not started. pause() ignores any state other than 0,
        // so pause calls have no effect until play is called.
        playState = 1;
    }

    public boolean isLocalPlaylist() {
        return localIndex > -1;
    }

    private static final String LAST_LOCAL_TRACK_KEY = "last_local_track_key";
    private static final String LAST_MIX_KEY = "last_mix_key";

    /**
     * In mix mode it seeks to the start of the next track in the listing. For example, with 3
     * tracks and the current one at index 2, it seeks to track 0 only when looping and does
     * nothing otherwise. In local mode, the end of a non-looping list calls finish.
     */
    public void playNext() {
        if (!isLocalPlaylist()) {
            Mix mix = getCurrentMix();
            if (mix == null)
                return;
            List<MixTrack> tracks = mix.getTrackListing();
            MixTrack current = PlayerFacade.getCurrentTrack();
            // indexOf returns -1 when the current track is not in the listing. Since -1 is below
            // size - 1, the code then seeks to the first track's start.
            int trackIndex = tracks.indexOf(current);
            if (trackIndex < tracks.size() - 1) {
                MixTrack track = tracks.get(trackIndex + 1);
                seekTo(track.getTrackStart());
            } else if (looping) {
                MixTrack track = tracks.get(0);
                seekTo(track.getTrackStart());
            }
        } else {
            if (localIndex < localTracks.size() - 1) {
                playLocalTrackAt(localIndex + 1);
            } else if (isLooping()) {
                playLocalTrackAt(0);
            } else {
                finish();
            }
        }
    }

    public void pauseCurrent() {
        pause(4);
    }

    /**
     * It acts only while playing (state 0); any other state returns, so the first pause reason is
     * kept. The completion report is sent before the state changes.
     */
    public void pause(int state) {
        if (playState != 0)
            return;
        reportMixCompleted();
        playState = state;
        Intent intent = new Intent(context, RMRExtendedService.class);
        intent.setAction("com.quamevio.sdk.PAUSE");
        startServiceSafely(context, intent);
    }

    /**
     * Also persists nothing. It marks playback as state 0, restarts the elapsed-time clock and
     * asks for transient audio focus that allows ducking.
     */
    public void play(PlaybackSource source) {
        playState = 0;
        sourceType = source;
        startedAt = new Date();
        // The first tick runs right after startedAt is set, so elapsedSeconds is 0 and no listened
        // event is sent. The first RMR_LISTENED comes about 60 s later.
        progressTicker.run();
        Intent intent = new Intent(context, RMRExtendedService.class);
        intent.setAction("com.quamevio.sdk.PLAY");
        startServiceSafely(context, intent);

        // RMR_STARTED is logged only when the source is RMR and the saved mix id is above 0 and
        // MixDao finds it. Local playback clears that id to -1.
        int mixId = prefs.getInt(LAST_MIX_KEY, -1);
        if (sourceType == PlaybackSource.RMR && mixId > 0) {
            Mix mix = MixDao.getInstance().getMix(context, mixId);
            if (mix != null)
                EventLogger.obtainInstance().logEvent("RMR_STARTED", EventParams.of(
                        "name", mix.getTitle(),
                        "genre", TextUtils.join(", ", mix.getGenre())));
        }

        audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    /**
     * The index wraps around the list: with 3 tracks, index 4 plays track 1. The list must not be
     * empty, because a size of 0 makes the modulo throw ArithmeticException.
     */
    public void playLocalTrackAt(int index) {
        localIndex = index % localTracks.size();
        playLocalTrack(localTracks.get(localIndex));
        play(PlaybackSource.LOCAL);
    }

    private void playLocalTrack(LocalTrack track) {
        saveLocalTrack(track);
        Intent intent = new Intent(context, RMRExtendedService.class);
        intent.setAction("com.ralvenix.fwl.ACTION_LOAD_TRACK");
        intent.putExtra("extra_local_track", track);
        startServiceSafely(context, intent);
    }

    /**
     * Pops the latest saved state. An empty stack throws NoSuchElementException, which is caught
     * and only logged.
     */
    public void restoreTrack() {
        try {
            QueuedState queuedState = trackStack.pop();
            localTracks = queuedState.tracks;
            localIndex = queuedState.index;
            if (queuedState.index >= 0) {
                // setLocalTracks resets localIndex to -1 and looping to false. That is why the
                // index is assigned again on the next line and looping is restored at the end.
                setLocalTracks(localTracks);
                localIndex = queuedState.index;

                // A saved player state of 1 resumes playback. Any other value only loads the
                // track, leaving it unstarted.
                if (queuedState.playerState != -1 && queuedState.playerState == 1)
                    playLocalTrackAt(queuedState.index);
                else
                    playLocalTrack(localTracks.get(localIndex));


                // The saved position is the absolute player position, not the offset within a
                // track.
                seekTo(queuedState.position);
            } else if (queuedState.mix != null) {
                playMix(queuedState.mix);

                if (queuedState.playerState != -1 && queuedState.playerState == 1)
                    play(PlaybackSource.RMR);

                seekTo(queuedState.position);
            }

            setLooping(queuedState.looping);

        } catch (NoSuchElementException se) {
            DebugLog.info(() -> "RMRHelper", () -> "Trying to restoreTrack empty state");
        }
    }

    /**
     * In mix mode this seeks to 0 s, the start of the whole mix, not to the previous track. In
     * local mode it steps back, wraps to the last track when looping, and finishes otherwise.
     */
    public void playPrevious() {
        if (!isLocalPlaylist()) {
            seekTo(0.0);
        } else if (localIndex > 0) {
            playLocalTrackAt(localIndex - 1);
        } else if (isLooping()) {
            playLocalTrackAt(localTracks.size() - 1);
        } else {
            finish();
        }
    }

    /**
     * For a mix, the result is the position within the current track. For example, a player
     * position of 300 s with a track start of 240 s gives 60 s. Returns 0 when no info or no
     * current track is known.
     */
    public double getPlaybackPosition()
    {
        double currentPosition =  0;

        if( playerInfo == null )
            return 0;

        if (!isLocalPlaylist()) {
            if( playerInfo.getCurrentTrack() == null )
                return 0;

            MixTrack track  = playerInfo.getCurrentTrack();
            currentPosition = playerInfo.getCurrentPosition() - track.getTrackStart();
        } else {
            currentPosition = playerInfo.getCurrentPosition();
        }

        return currentPosition;
    }

    /**
     * Records the absolute position, unlike getPlaybackPosition. The tracks list is stored by
     * reference.
     */
    public void pushTrackState() {
        QueuedState queuedState = new QueuedState();
        queuedState.mix = getCurrentMix();
        queuedState.position = (playerInfo == null ? 0 : playerInfo.getCurrentPosition());
        queuedState.tracks = localTracks;
        queuedState.index = localIndex;
        queuedState.looping = isLooping();
        queuedState.playerState = playerInfo == null ? -1 : playerInfo.getPlayerState();

        trackStack.push(queuedState);
    }

    /**
     * Whole seconds since the last play, truncated by integer division, so 59.9 s gives 59.
     * startedAt is null until play runs once.
     */
    private long elapsedSeconds() {
        return (new Date().getTime() - startedAt.getTime()) / 1000;
    }

    /**
     * Run by the ticker. With no current mix it stops the ticker. It logs only while playing an
     * RMR source.
     */
    private void reportMixListened() {
        Mix mix = getCurrentMix();
        if (mix == null) {
            handler.removeCallbacks(progressTicker);
        } else if (playState == 0
                && sourceType == PlaybackSource.RMR
                && elapsedSeconds() > 0) {
            EventLogger.obtainInstance().logEvent("RMR_LISTENED", EventParams.of("name", mix.getTitle()));
        }
    }

    /**
     * Does nothing for non-RMR sources, and then it does not stop the ticker either. For RMR it
     * stops the ticker and logs the time since the last play.
     */
    private void reportMixCompleted() {
        if (sourceType != PlaybackSource.RMR)
            return;
        handler.removeCallbacks(progressTicker);
        Mix mix = getCurrentMix();
        if (mix != null) {
            EventLogger.obtainInstance().logEvent("RMR_COMPLETED", EventParams.of(
                    "name", mix.getTitle(),
                    "genre", TextUtils.join(", ", mix.getGenre()),
                    "time_played_seconds", String.valueOf(elapsedSeconds())
            ));
        }
    }

    /**
     * When the last listener leaves, the info receiver is unregistered and stopRunnable is
     * scheduled for 1 s later.
     */
    public void removeListener(PlayerInfoListener listener) {
        listeners.remove(listener);
        if (listeners.size() == 0) {
            unregisterPlayerInfoReceiver();
            delayHandler.postDelayed(stopRunnable, 1000);
        }
    }

    /**
     * Clears the source selection and re-registers the receivers if they are not registered.
     * playState and sourceType are kept.
     */
    public void reset() {
        pendingStart = false;
        looping = false;
        localIndex = -1;
        localTracks = new ArrayList<>();
        registerReceivers();
    }

    /**
     * In mix mode it seeks to the current track's start, and does nothing when no track info is
     * cached.
     */
    public void seekToStart() {
        if (!isLocalPlaylist()) {
            if (playerInfo != null && playerInfo.getCurrentTrack() != null) {
                MixTrack track = playerInfo.getCurrentTrack();
                seekTo(track.getTrackStart());
            }
        } else {
            seekTo(0);
        }
    }

    /**
     * Restores the mix when one was saved with an id above 0; otherwise it tries the saved local
     * track. Returns true only when pendingStart was already set or a mix was found. A restored
     * local track still returns false.
     */
    public boolean tryRestoreLastPlayback() {
        if (pendingStart) return true;
        int lastMix = prefs.getInt(LAST_MIX_KEY, -1);
        long lastTrack = prefs.getLong(LAST_LOCAL_TRACK_KEY, -1);
        if (lastMix > 0) {
            Mix mix = MixDao.getInstance().getMix(context, lastMix);
            if (mix != null) {
                playMix(mix);
                return true;
            }
        } else if (lastTrack > 0) {
            List<LocalTrack> tracks =
                    MixDao.getInstance().getLocalTracksByIds(context, Collections.singletonList(lastTrack));
            if (!RealmResultsHelper.isNullOrEmpty(tracks)) {
                setLocalTracks(tracks);
                playLocalTrackAt(0);
                // This pause takes effect because playLocalTrackAt has just set state 0, so the
                // track is left loaded and paused with reason 1.
                pause(1);
                pendingStart = true;
            }
        }

        return false;
    }

    /**
     * The value is passed to seekTo as seconds.
     */
    private void seekFromDelay(float delay) {
        RmrPlayback.this.seekTo(delay);
    }

    /**
     * Caches the latest player info and passes it to every listener. A broadcast without info is
     * ignored and keeps the previous cache.
     */
    private BroadcastReceiver playerInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playerInfo = intent.getParcelableExtra("player_info");
            if (playerInfo != null) {
                for (Iterator<PlayerInfoListener> iterator = listeners.iterator(); iterator.hasNext();) {
                    PlayerInfoListener listener = iterator.next();
                    listener.onPlayerInfo(playerInfo);
                }
            }
        }
    };

    /**
     * The first listener cancels any pending stopRunnable and registers the info receiver. A newly
     * added listener gets the cached info at once.
     */
    public void addListener(@NotNull PlayerInfoListener listener) {

        if (resumePending) {
            resumePending = false;
            restorePlayback();
        }

        listeners.add(listener);

        if (listeners.size() == 1) {
            delayHandler.removeCallbacks(stopRunnable);
            registerPlayerInfoReceiver();
        }

        if (playerInfo != null)
            listener.onPlayerInfo(playerInfo);


    }

    /**
     * The value is an absolute position in seconds from the start of the mix or track.
     */
    public void seekTo(double seconds) {
        Intent action = new Intent(context, RMRExtendedService.class);
        action.setAction("com.quamevio.sdk.SEEK_TO");
        action.putExtra("extra_seconds", seconds);
        startServiceSafely(context, action);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        Intent action = new Intent(context, RMRExtendedService.class);
        action.setAction("com.quamevio.sdk.UPDATE_LOOPING");
        action.putExtra("extra_looping", looping);
        startServiceSafely(context, action);
    }

    public Mix getCurrentMix() {
        return PlayerFacade.getCurrentMix();
    }

    /**
     * For a mix it uses the whole mix length. For example, 1,800,000 ms gives 1800 s, and a
     * fraction of 0.5 seeks to 900 s. For a local list it uses the current track, and does nothing
     * if there is no item at localIndex.
     */
    public void seekToFraction(float fraction) {
        if (!isLocalPlaylist()) {
            Mix mix = getCurrentMix();
            if (mix != null) {
                double mixLength = MixUtils.getDurationMillis(mix) / 1000d;
                seekTo(mixLength * fraction);
            }
        } else {
            LocalTrack track = RealmResultsHelper.itemAt(localTracks, localIndex);
            if (track != null) {
                seekTo(track.getDurationMillis() / 1000d * fraction);
            }
        }
    }

    /**
     * The download is cancelled first. The download manager record and the database record are
     * removed only when the file existed and was deleted; otherwise both records stay.
     */
    public void deleteDownload(Mix mix) {
        RockerManager.getInstance().cancelDownload(mix);
        DownloadManager dlm
                = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        QuameVioDb quameVioDb = QuameVioDb.getInstance();
        MixDownload download = quameVioDb.getDownloadById(context, mix.getId());
        if (download != null) {
            File file = new File(com.quamevio.sdk.utils.ResponseUtils.getDownloadedFilePath(context, mix));
            if (file.exists() && file.delete()) {
                // clear the download manager's record
                dlm.remove(download.getDownloadId());
                // and our own record
                quameVioDb.removeDownload(context, mix.getId());
            }
        }
    }

    public void downloadMix(Mix mix) {
        RockerManager.getInstance().startDownload(mix);
    }

    /**
     * Sign-in runs on an AsyncTask thread so that init returns before the network calls finish.
     */
    public void init(Context context) {
        DebugLog.debug(() -> "RMRHelper", () -> " rmr setup");

        prefs = context.getSharedPreferences("RMRHelper", Context.MODE_PRIVATE);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        RockerManager rockerManager = RockerManager.getInstance();
        rockerManager.initialize("RMR_PARTNER_ID", "RMR_PARTNER_SECRET", context);
        AsyncTask.execute(() -> loginRmrUser(rockerManager, context));
    }

    /**
     * Reuses the SDK's active user if there is one, and otherwise logs in with the device label.
     */
    private void loginRmrUser(RockerManager rockerManager, Context context) {
        User user = rockerManager.getActiveUser();
        if (user != null) {
            int userId = user.getUserId();
            fetchUser(userId);
        } else {
            loginDevice(context);
        }
    }

    /**
     * The platform label is used as both login name and password. A failed login tries to register
     * a user with the same pair.
     */
    private void loginDevice(Context context) {
        String deviceUUID = PlatformHelper.getInstance().getPlatformLabel(context);
        final String loginName = deviceUUID;
        final String loginPass = deviceUUID;
        RockerCallback<Integer> loginCallback = new RockerCallback<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                if (response != null) {
                    DebugLog.debug(() -> "RMRHelper", () -> "RMR login success");
                    fetchUser(response);
                } else {
                    DebugLog.debug(() -> "RMRHelper", () -> "postUserLogin has returned null");
                }
            }

            @Override
            public void onError(Throwable tr) {
                DebugLog.error(() -> "RMRHelper", () -> "RMR login error", tr);
                createUser(loginName, loginPass);
            }
        };
        RockerManager.getInstance().loginUser(loginName, loginPass, loginCallback);
    }

    /**
     * Only logs the outcome; the fetched user is not stored.
     */
    private void fetchUser(int res) {
        RockerCallback<User> userCallback = new RockerCallback<User>() {
            @Override
            public void onSuccess(User response) {
                DebugLog.info(() -> "RMRHelper", () -> "get RMR user success: " +
                        response.getUsername());
            }

            @Override
            public void onError(Throwable tr) {
                DebugLog.warn(() -> "RMRHelper", () -> "Failed to get RMR user info");
                RemoteLogger.logThrowable(tr);
            }
        };
        RockerManager.getInstance().fetchUser(res, userCallback);
    }

    /**
     * Any exception from startService is reported remotely and swallowed, so callers continue as
     * if the action was sent.
     */
    private void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            RemoteLogger.logThrowable(e);
        }
    }

    private void setVolume(float value) {
        DebugLog.debug(() -> "RMRHelper", () -> " rmr set volume " + value);
        Intent action = new Intent(context, RMRExtendedService.class);
        action.setAction("com.quamevio.sdk.UPDATE_VOLUME");
        action.putExtra("extra_volume", value);
        startServiceSafely(context, action);
    }

    /**
     * Ducking drops the volume to 0.15 at once and cancels a pending restore. Un-ducking restores
     * 0.7 after 100 ms, so a duck that arrives within that time keeps the volume low.
     */
    public void setDucking(boolean ducking) {
        if (ducking) {
            delayHandler.removeCallbacks(volumeRunnable);
            setVolume(0.15f);
        } else {
            delayHandler.postDelayed(volumeRunnable, 100);
        }
    }

    public void createUser(String loginName, String loginPass) {
        RockerManager.getInstance().registerUser(loginName, loginPass, true, null, new RockerCallback<User>() {
            @Override
            public void onSuccess(User response) {
                DebugLog.info(() -> "RMRHelper", () -> "New user created " + response.getUsername());
            }

            @Override
            public void onError(Throwable tr) {
                DebugLog.warn(() -> "RMRHelper", () -> "Failed to create RMR user");
                RemoteLogger.logThrowable(tr);
            }
        });
    }

    /**
     * Writes -1 for the mix key so that tryRestoreLastPlayback sees only the local track.
     */
    private void saveLocalTrack(LocalTrack track) {
        prefs.edit()
                .putLong(LAST_LOCAL_TRACK_KEY, track.getId())
                .putInt(LAST_MIX_KEY, -1)
                .apply();
    }

    /**
     * Writes -1 for the track key so that a restore picks the mix.
     */
    private void saveMix(Mix mix) {
        prefs.edit()
                .putLong(LAST_LOCAL_TRACK_KEY, -1)
                .putInt(LAST_MIX_KEY, mix.getId())
                .apply();
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * The reason code of the current pause, 0 while playing.
     */
    public int getPauseReason() {
        return playState;
    }

    /**
     * A pause the user asked for (reason 1), which the workout doesn't resume by itself.
     */
    public void pause() {
        pause(1);
    }

    /**
     * Plays again what was paused: local tracks as LOCAL, a mix as the given source.
     */
    public void resume(PlaybackSource source) {
        play(isLocalPlaylist() ? PlaybackSource.LOCAL : source);
    }

    /**
     * Whether music was started: a mix or local tracks (a preview doesn't count).
     */
    public boolean isMusicEnabled() {
        return sourceType == PlaybackSource.RMR || sourceType == PlaybackSource.LOCAL;
    }

    public boolean isLibrarySource() {
        return sourceType == PlaybackSource.LOCAL;
    }

    /**
     * Ends the music when the workout ends: the player is released and its play log posted.
     */
    public void stopMusic() {
        finish();
    }

    /**
     * Player states 1 and 4 count as playing.
     */
    public boolean isPlaying() {
        return playerInfo != null &&
                (playerInfo.getPlayerState() == 1 ||
                        playerInfo.getPlayerState() == 4);
    }

    /**
     * Looping always reports true. In mix mode a current track that is not in the listing (index
     * -1) reports false.
     */
    public boolean hasPrevious() {
        if (isLooping()) return true;
        if (!isLocalPlaylist()) {
            Mix mix = getCurrentMix();
            if (mix == null)
                return false;
            List<MixTrack> tracks = mix.getTrackListing();
            int trackIndex = tracks.indexOf(PlayerFacade.getCurrentTrack());
            return trackIndex > 0;
        } else {
            return localIndex > 0;
        }
    }

    /**
     * In mix mode a current track that is not in the listing (index -1) reports true whenever the
     * listing has at least one track.
     */
    public boolean hasNext() {
        if (isLooping()) return true;
        if (!isLocalPlaylist()) {
            Mix mix = getCurrentMix();
            if (mix == null)
                return false;
            List<MixTrack> tracks = mix.getTrackListing();
            int trackIndex = tracks.indexOf(PlayerFacade.getCurrentTrack());
            return trackIndex < tracks.size() - 1;
        } else {
            return localIndex < localTracks.size() - 1;
        }
    }

    /**
     * Sends FINISH, gives up audio focus, and logs completion for an RMR source.
     */
    public void finish() {
        Intent action = new Intent(context, RMRExtendedService.class);
        action.setAction("com.quamevio.sdk.FINISH");
        startServiceSafely(context, action);
        audioManager.abandonAudioFocus(focusListener);
        reportMixCompleted();
    }

    /**
     * Sends an empty action, which only starts the service.
     */
    public void refreshService() {
        Intent action = new Intent(context, RMRExtendedService.class);
        action.setAction("");
        startServiceSafely(context, action);
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * Moves on through playNext when the service broadcasts that a local track has ended.
     */
    private BroadcastReceiver localCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playNext();
        }
    };

    /**
     * Screen off pauses with reason 3, the same reason stopRunnable uses.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pause(3);
        }
    };

    /**
     * The flag stops the receivers from being registered twice when reset is called again.
     */
    private void registerReceivers() {
        if(!receiversRegistered) {
            context.registerReceiver(localCompleteReceiver,
                    new IntentFilter("com.ralvenix.fwl.BROADCAST_LOCAL_TRACK_COMPLETE"));
            context.registerReceiver(screenOffReceiver,
                    new IntentFilter(Intent.ACTION_SCREEN_OFF));
            receiversRegistered = true;
        }
    }

    private void registerPlayerInfoReceiver() {
        context.registerReceiver(playerInfoReceiver,
                new IntentFilter("com.ralvenix.fwl.BROADCAST_PLAYER_INFO"));
    }

    private void unregisterPlayerInfoReceiver() {
        context.unregisterReceiver(playerInfoReceiver);
    }

    /**
     * The flag is cleared in finally, so registerReceivers can register again even if stopping or
     * unregistering threw.
     */
    private void unregisterReceivers() {
        try {
            context.stopService(new Intent(context, RMRExtendedService.class));
            context.unregisterReceiver(localCompleteReceiver);
            context.unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
            RemoteLogger.logThrowable(e);
        } finally {
            receiversRegistered = false;
        }
    }

    /**
     * After a successful restore, the last cached position is sought 700 ms later, once the load
     * request has been sent.
     */
    private void restorePlayback() {
        boolean hasTracks = tryRestoreLastPlayback();
        if (hasTracks && playerInfo != null) {
            float delay = (float) playerInfo.getCurrentPosition();
            delayHandler.postDelayed(() -> seekFromDelay(delay), 700);
        }
    }

    /**
     * Stops the service and unregisters the receivers. The player-info receiver stays tied to the
     * listeners.
     */
    public void release() {
        unregisterReceivers();
        pendingStart = false;
    }
}
