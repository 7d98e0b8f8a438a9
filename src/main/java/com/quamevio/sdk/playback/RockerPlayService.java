/*
 * Runs mix playback as an Android started service: intents, media-session callbacks and
 * audio-focus changes funnel into methods that drive the shared MixPlayer and then record the
 * action through logEvent as play-log records in the local database, flushing them to the API on
 * pause and finish. A handler on the creating thread polls the player each second, broadcasts an
 * RMRPlayerInfo snapshot and detects the end of the mix. Ducking is done by two handler runnables
 * that step the BASS volume toward a target held in FadeState. onCreate sets up the player,
 * session, focus request and receivers, and onDestroy tears them down.
 */
package com.quamevio.sdk.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.quamevio.sdk.MixApiClient;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixDownload;
import com.quamevio.sdk.models.PlayLog;
import com.quamevio.sdk.models.RMRPlayerInfo;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.prefs.RmrPreferences;
import com.quamevio.sdk.utils.DateUtils;
import com.quamevio.sdk.utils.RockerPlayUtils;
import com.quamevio.sdk.utils.ResponseUtils;
import com.un4seen.bass.BASS;

import java.util.List;

public class RockerPlayService extends Service {

    private String tag = RockerPlayService.class.getSimpleName();
    private MixPlayer player;
    private Handler handler;
    private RMRPlayerInfo playerInfo;
    private FadeState fadeState;
    private RockerPlayUtils receivers;
    private MediaSessionCompat mediaSession;
    private MixApiClient mixLogger;
    private NotificationManager notificationManager;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;

    /**
     * Started in onCreate; it reposts itself every second until onDestroy clears the handler's
     * queue.
     */
    private Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            updatePlayerInfo();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Lowers the volume one step every 50 ms until it is no longer above the target; from a saved
     * level of 1.0 with step 0.1 and target 0.2 that takes eight ticks, about 400 ms. The level is
     * read back from BASS after each set, so the comparison uses the value actually in effect.
     */
    private Runnable duckFadeOut = new Runnable() {
        @Override
        public void run() {
            if (fadeState.getCurrentVolume() > fadeState.getTargetVolume()) {
                float currentVolume = player.getVolume();
                player.setVolumeLevel(currentVolume - fadeState.getFadeOutStep());
                fadeState.setCurrentVolume(player.getVolume());
                handler.postDelayed(this, 50);
            }
        }
    };

    /**
     * Mirror of the fade-out, raising the volume every 50 ms. Since both fades check the shared
     * target on each tick, moving the target when focus changes stops whichever fade is heading
     * the other way.
     */
    private Runnable duckFadeIn = new Runnable() {
        @Override
        public void run() {
            if (fadeState.getCurrentVolume() < fadeState.getTargetVolume()) {
                float currentVolume = player.getVolume();
                player.setVolumeLevel(currentVolume + fadeState.getFadeInStep());
                fadeState.setCurrentVolume(player.getVolume());
                handler.postDelayed(this, 50);
            }
        }
    };

    protected void broadcastPlayerInfo(RMRPlayerInfo playerInfo) {
        Intent i = new Intent("com.quamevio.sdk.BROADCAST_PLAYER_INFO");
        i.putExtra("player_info", playerInfo);
        sendBroadcast(i);
    }

    private MixApiClient getMixLogger(Context context) {
        // Created on first use with the credentials stored in preferences, then reused.
        if (this.mixLogger == null) {
            this.mixLogger = new MixApiClient(RmrPreferences.getApiUserName(context), RmrPreferences.getApiPassword(context), context);
        }
        return this.mixLogger;
    }

    private void dispatchIntent(Intent intent) {
        // Null intents, such as a sticky restart delivers, and intents without an action are
        // ignored.
        if (intent == null || intent.getAction() == null) return;

        switch (intent.getAction()) {
            case "com.quamevio.sdk.PLAY":
                // Play and pause are ignored until a mix is loaded, and each acts only when the
                // player is not already in that state.
                if (player.getCurrentMix() == null) break;
                if (!player.isPlaying()) startPlayback();
                break;
            case "com.quamevio.sdk.PAUSE":
                if (player.getCurrentMix() == null) break;
                if (player.isPlaying()) pausePlayback();
                break;
            case "com.quamevio.sdk.UPDATE_BPM":
                // Missing extras fall back to defaults: tempo 0, looping off, volume 1.0, seek 0
                // s.
                setBpm(intent.getIntExtra("extra_percentage", 0));
                break;
            case "com.quamevio.sdk.NEW_MIX_STREAM":
                loadMix(intent.getParcelableExtra("extra_mix"));
                break;
            case "com.quamevio.sdk.UPDATE_LOOPING":
                player.setLooping(intent.getBooleanExtra("extra_looping", false));
                break;
            case "com.quamevio.sdk.UPDATE_VOLUME":
                setVolume(intent.getFloatExtra("extra_volume", 1.0f));
                break;
            case "com.quamevio.sdk.RESTART":
                restart();
                break;
            case "com.quamevio.sdk.FINISH":
                finish();
                break;
            case "com.quamevio.sdk.SEEK_TO":
                seekTo(intent.getDoubleExtra("extra_seconds", 0.0));
                break;
            case "com.quamevio.sdk.SKIP":
                skip();
                break;
            default:
                Log.d(tag, "Action not supported");
                break;
        }
    }

    private void updatePlayerInfo() {
        // The same snapshot object is updated in place on every tick.
        playerInfo = getPlayerInfo();
        // A stopped player broadcasts only the state, leaving the other fields at their last
        // values.
        if (player.getState() == MixPlayer.STATE_STOPPED) {
            playerInfo.setPlayerState(MixPlayer.STATE_STOPPED);
            broadcastPlayerInfo(playerInfo);
            return;
        }
        if (player.getCurrentMix() != null) {
            playerInfo.setMixId(player.getCurrentMix().getId());
            // getPositionSeconds must run before getCurrentTrack, which reads the position it
            // caches.
            playerInfo.setCurrentPosition(player.getPositionSeconds());
            playerInfo.setPlayerState(player.getState());
            playerInfo.setCurrentTrack(player.getCurrentTrack());
            playerInfo.setMaxLength(player.getMixLength());
            playerInfo.setBufferProgress(player.getBufferProgress());

            // Polled end detection beside the BASS end sync: with a 3600 s mix, any position of
            // 3599 s or more counts as the end, and the mix either restarts or is marked stopped.
            if (playerInfo.getCurrentPosition() >= playerInfo.getMaxLength() - 1) {
                if (player.isLooping()) {
                    restart();
                } else {
                    player.setState(MixPlayer.STATE_STOPPED);
                }
            }
        }
        broadcastPlayerInfo(playerInfo);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
        // logEvent has no branch for this action, so no log record changes.
        logEvent("com.quamevio.sdk.UPDATE_VOLUME");
    }

    public RMRPlayerInfo getPlayerInfo() {
        // Before the first poll tick this returns a fresh, empty snapshot that is not stored.
        return playerInfo == null ? new RMRPlayerInfo() : playerInfo;
    }

    public boolean isPlaying() {
        return player.getState() == MixPlayer.STATE_PLAYING;
    }

    public void loadMix(Mix mix) {
        // The open log's end point is taken before the new stream replaces the current position.
        PlayLog previousLog = QuameVioDb.getInstance().getCurrentMixLog(this);
        if (previousLog != null) previousLog.setEndTime(player.getPositionSeconds());
        List<MixDownload> downloads = QuameVioDb.getInstance().getCompletedDownloads(this);
        // A completed download for this mix whose file still exists makes the player open the
        // local path; otherwise the player keeps whatever source it already holds, which for a
        // different mix id means the URL.
        for(MixDownload download: downloads) {
            if (download.getMixId() == mix.getId()) {
                if (ResponseUtils.getDownloadedFile(this, mix) != null) {
                    player.setLoadedSource(mix, ResponseUtils.getDownloadedFilePath(this, mix));
                }
            }
        }

        // A new log record is opened only when the player actually loaded the stream; the open
        // log is stored first, with the end point it had before the load.
        if (player.loadMix(mix)) {
            if (previousLog != null) QuameVioDb.getInstance().updateMixLog(this, previousLog);
            logEvent("com.quamevio.sdk.NEW_MIX_STREAM");
        }
    }

    public void play() {
        startPlayback();
    }

    public void pause() {
        pausePlayback();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients drive it through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // On API 26 and later the service goes foreground with an ongoing notification on its own
        // channel; earlier versions run it as a plain started service.
        if (Build.VERSION.SDK_INT >= 26) {
            String NOTIFICATION_CHANNEL_ID = "rmr_sdk";
            String channelName = "rmr_sdk";
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(chan);
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setOngoing(true)
                    .setChannelId("rmr_sdk")
                    .setContentTitle("")
                    .setPriority(1)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(3, notification);
        }

        player = MixPlayer.getInstance();
        // The no-argument Handler uses the creating thread's looper, so the poll and fade
        // runnables run on that thread.
        handler = new Handler();
        handler.post(positionUpdater);

        fadeState = new FadeState();

        mediaSession = new MediaSessionCompat(this, "mediasessioncompat");
        mediaSession.setFlags(3);
        // Session play and pause buttons go through the same methods as the PLAY and PAUSE
        // intents, but without the intent path's loaded-mix check.
        MediaSessionCompat.Callback mediaSessionCompatCallback = new MediaSessionCompat.Callback() {
            @Override
            public void onPause() {
                super.onPause();
                pausePlayback();
            }

            @Override
            public void onPlay() {
                super.onPlay();
                startPlayback();
            }
        };
        mediaSession.setCallback(mediaSessionCompatCallback);

        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setActions(1590L)
                .setState(PlaybackStateCompat.STATE_STOPPED, -1, 0, SystemClock.elapsedRealtime())
                .build();
        mediaSession.setPlaybackState(state);
        mediaSession.setActive(true);

        receivers = new RockerPlayUtils(this);
        // Each receiver registered here is unregistered in onDestroy.
        registerReceiver(receivers.getHeadsetPlugReceiver(), new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once, at creation; the listener is kept in a field so onDestroy can
        // abandon it.
        audioManager.requestAudioFocus(
                focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        // Transient and permanent loss both pause playback and clear the
                        // paused-by-focus flag.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            pausePlayback();
                            fadeState.setPausedByFocus(false);
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                            // Ducking saves the current level and fades to 0.2 in steps of 0.1; a
                            // second duck event before a gain overwrites the saved level with the
                            // already lowered one.
                            fadeState.setDucking(true);
                            fadeState.setTargetVolume(0.2f);
                            fadeState.setFadeOutStep(0.1f);
                            fadeState.setCurrentVolume(player.getVolume());
                            fadeState.setSavedVolume(player.getVolume());
                            handler.post(duckFadeOut);
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            // Gain after a duck fades back to the saved level; gain without a duck
                            // only sets the paused-by-focus flag and does not resume playback.
                            if (fadeState.isDucking()) {
                                fadeState.setTargetVolume(fadeState.getSavedVolume());
                                fadeState.setFadeInStep(0.1f);
                                fadeState.setCurrentVolume(BASS.BASS_GetVolume());

                                handler.post(duckFadeIn);
                                fadeState.setDucking(false);
                            } else {
                                fadeState.setPausedByFocus(true);
                            }

                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            pausePlayback();
                            fadeState.setPausedByFocus(false);
                        }
                    }
                },
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        registerReceiver(receivers.getMediaButtonReceiver(), mediaFilter);
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(receivers.getNoisyReceiver(), filter);
    }

    @Override
    public void onDestroy () {
        // release frees BASS; clearing the handler queue afterwards stops the poll and any running
        // fade.
        player.release();

        mediaSession.setActive(false);
        mediaSession.release();

        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusChangeListener);

        if (handler != null) handler.removeCallbacksAndMessages(null);

        unregisterReceiver(receivers.getNoisyReceiver());
        unregisterReceiver(receivers.getMediaButtonReceiver());
        unregisterReceiver(receivers.getHeadsetPlugReceiver());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dispatchIntent(intent);
        // The base implementation picks the restart mode; a restart with a null intent is absorbed
        // by dispatchIntent.
        return super.onStartCommand(intent, flags, startId);
    }

    public void pausePlayback () {
        // The log update and API flush happen only when the player reports that the pause was
        // accepted.
        if (player.pause()) logEvent("com.quamevio.sdk.PAUSE");
    }

    public boolean startPlayback () {
        if(player.play()) {
            logEvent("com.quamevio.sdk.PLAY");
            return true;
        }
        return false;
    }

    public void restart() {
        player.restart();
        logEvent("com.quamevio.sdk.RESTART");
    }

    public void seekTo(double seconds) {
        // Logged before the player checks the target, so the event is recorded even when the seek
        // is ignored.
        logEvent("com.quamevio.sdk.SEEK_TO");
        player.seekTo(seconds);
    }

    public void skip () {
        if(player.skipForward()) logEvent("com.quamevio.sdk.SKIP");
    }

    public void finish () {
        // Logged before release, since logEvent reads the end position from the stream that
        // release frees.
        logEvent("com.quamevio.sdk.FINISH");
        player.release();
    }

    protected void logEvent (String action) {
        QuameVioDb db = QuameVioDb.getInstance();
        PlayLog latestLog = db.getCurrentMixLog(this);

        // Actions without a branch, such as volume, tempo, restart and seek, change no log.
        switch (action) {
            case "com.quamevio.sdk.PLAY":
                PlayLog currentMixLogPlay = db.getCurrentMixLog(this);
                if (currentMixLogPlay != null) {
                    // Resuming moves the open log's start point to the current position, e.g. a
                    // resume at 95 s sets it to 95, replacing the earlier start.
                    currentMixLogPlay.setStartPoint(player.getPositionSeconds());
                    db.updateMixLog(this, currentMixLogPlay);
                } else {
                    PlayLog newMixLog = new PlayLog();
                    newMixLog.setMixId(player.getCurrentMix().getId());
                    newMixLog.setStartPoint(player.getPositionSeconds());
                    newMixLog.setPlayDate(DateUtils.formatDate(null));
                    newMixLog.setEndTime(0);
                    newMixLog.setSkipCount(0);
                    newMixLog.setWasPosted(false);
                    db.addMixLog(this, newMixLog);
                }
                break;
            case "com.quamevio.sdk.NEW_MIX_STREAM":
                // Closes the latest log at the current position, then opens a new one for the
                // current mix starting at 0.
                if (latestLog != null) {
                    latestLog.setEndTime(player.getPositionSeconds());
                    db.updateMixLog(this, latestLog);
                }
                PlayLog newMixLog = new PlayLog();
                newMixLog.setMixId(player.getCurrentMix().getId());
                newMixLog.setStartPoint(0);
                newMixLog.setPlayDate(DateUtils.formatDate(null));
                newMixLog.setEndTime(0);
                newMixLog.setSkipCount(0);
                newMixLog.setWasPosted(false);
                db.addMixLog(this, newMixLog);
                break;
            case "com.quamevio.sdk.SKIP":
                // Skips are counted on the open log rather than starting a new one.
                if (latestLog != null) {
                    latestLog.countSkip();
                    db.updateMixLog(this, latestLog);
                }
                break;
            case "com.quamevio.sdk.PAUSE":
                if (latestLog != null) {
                    // Pause and finish both close the log at the current position and send pending
                    // logs through the API client.
                    latestLog.setEndTime(player.getPositionSeconds());
                    db.updateMixLog(this, latestLog);
                    MixApiClient mixApiClient = getMixLogger(this);
                    mixApiClient.flushMixLogs();
                }
                break;
            case "com.quamevio.sdk.FINISH":
                if (latestLog != null) {
                    latestLog.setEndTime(player.getPositionSeconds());
                    db.updateMixLog(this, latestLog);

                    MixApiClient mixApiClient = getMixLogger(this);
                    mixApiClient.flushMixLogs();
                }
                break;
        }
    }

    public void setBpm (int percentage) {
        player.setTempo(percentage);
        logEvent("com.quamevio.sdk.UPDATE_BPM");
    }
}
