/*
 * Plays a queue of audio sources one after another through a single MediaPlayer; each item is an
 * Integer raw resource id or a String URI. setPlaylist replaces the queue, play also starts it,
 * and nothing starts while playEnabled is false. The completion listener resets the player and
 * moves to the next item unless paused. RmrPlayback ducking is switched on at each start and off
 * on completion, on the first pause and on errors.
 */
package com.ralvenix.fwl.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.signin.RmrPlayback;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RawAudioPlayer {

    /**
     * Items are removed as they are played. poll returns null once the queue is empty, which ends
     * the chain of tracks.
     */
    private Queue<Object> playlist;
    private MediaPlayer mediaPlayer;
    /**
     * True only after pause stopped a track that was actually playing. The next playNextTrack
     * resumes that track instead of taking a new item.
     */
    private boolean paused;
    private boolean playEnabled;

    public RawAudioPlayer() {
        playlist = new LinkedList<>();
        mediaPlayer = new MediaPlayer();
        paused = false;
        playEnabled = false;
        mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
    }

    /**
     * reset returns the player to the idle state, which setDataSource needs before the next track
     * can load.
     */
    private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        mediaPlayer.reset();
        RmrPlayback.getInstance().setDucking(false);
        if (!paused) {
            playNextTrack();
        }
    }

    private String describe() {
        return toString();
    }

    private void playNextTrack() {
        if (!playEnabled) {
            return;
        }
        try {
            // A paused track continues from where it stopped; the queue does not advance.
            if (paused) {
                paused = false;
                startPlayback();
            } else if (!mediaPlayer.isPlaying()) {
                final Object source = playlist.poll();
                if (source != null) {
                    if (source instanceof Integer) {
                        Integer rawSpeechId = (Integer) source;
                        // Load audio from raw resources.
                        AssetFileDescriptor afd =
                                FitnessApplication.getInstance()
                                                  .getResources()
                                                  .openRawResourceFd(rawSpeechId);
                        mediaPlayer.setDataSource(
                                afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();

                    } else if (source instanceof String) {
                        // Load audio from file by uri.
                        String audioFileUri = (String) source;
                        mediaPlayer.setDataSource(FitnessApplication.getInstance(), Uri.parse(audioFileUri));
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepare is synchronous, so the track is fully ready when startPlayback runs.
                    mediaPlayer.prepare();
                    startPlayback();
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
            RmrPlayback.getInstance().setDucking(false);
            // After a failed item the player is reset and the next item is tried. This recursion
            // stops when the queue is empty or playEnabled is false. If reset itself throws,
            // playback stops here.
            try {
                mediaPlayer.reset();
            } catch (Exception resetError) {
                RemoteLogger.logThrowable(resetError);
                return;
            }
            playNextTrack();
        }
    }

    private void startPlayback() {
        RmrPlayback.getInstance().setDucking(true);
        mediaPlayer.start();
    }

    /**
     * Ducking is cleared only on the first pause. paused is set only when a track was playing.
     */
    public void pause() {
        boolean wasPlaying = false;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                wasPlaying = true;
            }
        } catch (Exception ex) {
            RemoteLogger.logThrowable(ex);
        }
        if (!paused) {
            RmrPlayback.getInstance().setDucking(false);
        }
        paused = paused || wasPlaying;
    }

    public void release() {
        mediaPlayer.release();
    }

    /**
     * Resetting stops any current track and clears paused before the new list is queued. Failures
     * are logged together with the list and flag, and are not rethrown.
     */
    public void setPlaylist(List<Object> list, boolean enablePlay) {
        DebugLog.verbose(this::describe, () -> "set: " + list + ", enablePlay=" + enablePlay);
        try {
            mediaPlayer.reset();
            playlist.clear();
            playlist.addAll(list);
            playEnabled = enablePlay;
            paused = false;
        } catch (Exception e) {
            RemoteLogger.logThrowable(
                    new Exception(
                            e.getMessage() + ", set: " + list + ", enablePlay=" + enablePlay, e));
        }
    }

    /**
     * Replaces the queue and starts it at once when enablePlay is set.
     */
    public void play(List<Object> list, boolean enablePlay) {
        setPlaylist(list, enablePlay);
        resume();
    }

    public void setPlayEnabled(boolean enabled) {
        playEnabled = enabled;
    }

    /**
     * Only this entry point takes the instance lock. The completion listener calls playNextTrack
     * directly.
     */
    public synchronized void resume() {
        playNextTrack();
    }

    @Override
    public String toString() {
        return RawAudioPlayer.class.getSimpleName() + '@' + Integer.toHexString(hashCode());
    }
}
