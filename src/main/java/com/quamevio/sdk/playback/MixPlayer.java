/*
 * Plays one mix at a time through a BASS tempo stream and tracks its lifecycle in an integer state
 * that the BASS end-of-stream callback also writes. loadMix must come first: it initialises BASS
 * if needed, frees the old stream and opens either the local file recorded by setLoadedSource or
 * the mix's remote AAC URL. The play, pause, seek, skip and tempo calls then act on that stream,
 * and release frees BASS so the next load initialises it again.
 */
package com.quamevio.sdk.playback;

import androidx.core.util.Pair;

import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixTrack;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_AAC;
import com.un4seen.bass.BASS_FX;

import java.util.List;

/**
 * Handles mix playback through BASS.
 */
public class MixPlayer {
    /**
     * positionSeconds changes only in getPositionSeconds and on load, so getCurrentTrack sees the
     * position from the latest getPositionSeconds call.
     */
    private int stream, positionSeconds, lengthSeconds;
    /**
     * Starts as STATE_NOT_INITIALIZED; volatile because the end-of-stream callback writes it from
     * a BASS thread.
     */
    private volatile int state = -1;
    private volatile boolean looping;
    private Mix currentMix;
    private List<MixTrack> tracks;
    /**
     * Mix id and local file path; when the id equals the mix being loaded, loadMix opens the file
     * instead of the URL.
     */
    private Pair<Integer, String> loadedSource;

    /**
     * Runs when the stream reaches its end: with looping on it rewinds to zero, otherwise it marks
     * the player stopped.
     */
    private BASS.SYNCPROC endOfStreamSync = new BASS.SYNCPROC() {
        @Override
        public void SYNCPROC(int handle, int channel, int data, Object user) {
            if (isLooping()) restart();
            else {
                synchronized (MixPlayer.this) {
                    state = STATE_STOPPED;
                }
            }
        }
    };

    /**
     * Holder idiom: the JVM creates the single instance, and so initialises BASS, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        static final MixPlayer INSTANCE = new MixPlayer();
    }

    protected static MixPlayer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void initBass () {
        state = STATE_INSTANTIATED;
        if (!BASS.BASS_Init(-1, 44100, 0)) {
            state = STATE_NOT_INITIALIZED;
        }

        if (state == STATE_NOT_INITIALIZED) return;

        BASS.BASS_SetConfig(21, 1);
        BASS.BASS_SetConfig(15, 0);
    }

    /**
     * The numbers do not follow lifecycle order (PLAYING is 1, LOADING 2), so compare states only
     * for equality.
     */
    public static final int
        STATE_NOT_INITIALIZED = -1, // BASS or stream not initialized
        STATE_INSTANTIATED = 0, // Initialized, ready to play
        STATE_LOADING = 2, // Stream is being created
        STATE_STOPPED = 3, // Playback completed or released
        STATE_PLAYING = 1, // Mix is playing
        STATE_PAUSED = 4; // Mix playback paused

    private MixPlayer () {
        initBass();
    }

    public void setVolume(float volume) {
        BASS.BASS_SetVolume(volume);
    }

    protected int getBufferProgress() {
        // A local file counts as fully buffered; for a URL stream the result is buffered bytes
        // times 100 over total bytes, so 1 MB buffered of 4 MB gives 25.
        if (getLoadedSource().first == getCurrentMix().getId()) return 100;
        else return (int) (BASS.BASS_StreamGetFilePosition(stream, BASS.BASS_FILEPOS_BUFFER) * 100 / BASS.BASS_StreamGetFilePosition(stream, BASS.BASS_FILEPOS_END));
    }

    protected Mix getCurrentMix() {
        return currentMix;
    }

    protected int getPositionSeconds () {
        positionSeconds = (int) BASS.BASS_ChannelBytes2Seconds(stream, BASS.BASS_ChannelGetPosition(stream, BASS.BASS_POS_BYTE));
        return positionSeconds;
    }

    protected int getState () {
        return state;
    }

    protected MixTrack getCurrentTrack () {
        if (tracks == null || tracks.isEmpty()) return null;

        try {
            // Walks back from the last track to the first whose start is at or before the cached
            // position; with starts 0, 120 and 300 and position 150, index 2 is passed over and
            // index 1 returned. A position before every start leaves i at -1 and yields null.
            int i = tracks.size() - 1;
            while (i > -1 && positionSeconds < tracks.get(i).getTrackStart()) i--;
            if (i > tracks.size() - 1 || i < 0) return null;
            return tracks.get(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected int getMixLength () {
        lengthSeconds = (int) currentMix.getTechnicalLength();
        return lengthSeconds;
    }

    protected Pair<Integer, String> getLoadedSource() {
        return loadedSource == null ? new Pair<>(0, "") : loadedSource;
    }

    protected float getVolume () {
        return BASS.BASS_GetVolume();
    }

    protected boolean isLooping () {
        return looping;
    }

    protected boolean isPlaying () {
        return state == STATE_PLAYING;
    }

    protected boolean loadMix(Mix mix) {
        if (mix == null) {
            return false;
        }

        currentMix = mix;
        tracks = mix.getTrackListing();

        if (isPlaying()) {
            pause();
            lengthSeconds = (int) mix.getTechnicalLength();
            positionSeconds = 0;
        }

        // After release() has freed BASS the state is STOPPED, so BASS must be initialised again
        // before a stream can be created.
        if (state == STATE_NOT_INITIALIZED || state == STATE_STOPPED) initBass();

        BASS_FX.BASS_FX_BPM_Free(stream);
        BASS.BASS_StreamFree(stream);

        state = STATE_LOADING;
        // Load stream depending on if this is a local or remote file
        if (getLoadedSource().first == mix.getId()) {
            // Load local file
            if ((stream = BASS_AAC.BASS_AAC_StreamCreateFile(getLoadedSource().second, 0, 0, 2097152))==0) {
                // If the AAC decoder cannot open the local file it is tried as a module file; if
                // that also fails the local source is cleared and the zero handle reaches the
                // check below.
                if ((stream = BASS.BASS_MusicLoad(getLoadedSource().second, 0, 0, 1075839488, 1)) == 0) {
                    loadedSource = null;
                }
            }
        } else {
            // Load remote file
            stream = BASS_AAC.BASS_AAC_StreamCreateURL(mix.getAacFile(), 0, 2 * 1024 * 1024, null, null);
        }

        // The end sync is set on the source stream before it is wrapped; the FREESOURCE flag makes
        // freeing the tempo stream free the source too.
        BASS.BASS_ChannelSetSync(stream, BASS.BASS_SYNC_END, 0, endOfStreamSync, 0);
        stream = BASS_FX.BASS_FX_TempoCreate(stream, BASS_FX.BASS_FX_FREESOURCE);

        // On failure the state returns to STATE_NOT_INITIALIZED, which makes a later play() call
        // try loading the mix again.
        if (stream == 0) {
            BASS.BASS_StreamFree(stream);
            state = STATE_NOT_INITIALIZED;
            return false;
        }

        state = STATE_INSTANTIATED;

        lengthSeconds = (int) mix.getTechnicalLength();
        positionSeconds = 0;
        return true;
    }

    /**
     * The channel is paused before the state check; the state changes only from PLAYING, and true
     * is returned whenever a mix is set, even if it was already paused.
     */
    public boolean pause () {
        BASS.BASS_ChannelPause(stream);

        if (state == STATE_LOADING || state == STATE_STOPPED) return false;

        synchronized (this) {
            if (isPlaying()) state = STATE_PAUSED;
        }

        return currentMix != null;
    }

    public boolean play () {
        if (state == STATE_LOADING || state == STATE_STOPPED) return false;

        // From INSTANTIATED or PAUSED the channel starts or resumes without rewinding; from
        // NOT_INITIALIZED with a non-empty AAC URL the mix is only reloaded, not started, so a
        // second play() call is needed.
        if (state != STATE_NOT_INITIALIZED) {
            BASS.BASS_ChannelPlay(stream, false);
            state = STATE_PLAYING;
        } else if (currentMix != null && !currentMix.getAacFile().equals("")) {
            return loadMix(currentMix);
        }

        return currentMix != null;
    }

    public void restart() {
        if (state != STATE_NOT_INITIALIZED && state != STATE_LOADING) {
            // Rewinds to byte zero without changing the state, so a paused player stays paused.
            BASS.BASS_ChannelSetPosition(stream, BASS.BASS_ChannelSeconds2Bytes(stream, 0), BASS.BASS_POS_BYTE);
        }
    }

    public void seekTo(double seconds) {
        // Targets at or past the cached length are ignored.
        if (state != STATE_LOADING && state != STATE_NOT_INITIALIZED && seconds < lengthSeconds) BASS.BASS_ChannelSetPosition(stream, BASS.BASS_ChannelSeconds2Bytes(stream, seconds), BASS.BASS_POS_BYTE);
    }

    protected void setLoadedSource(Mix mix, String file) {
        loadedSource = new Pair<>(mix.getId(), file);
    }

    protected void setState(int state) {
        this.state = state;
    }

    protected void setLooping(boolean looping) {
        this.looping = looping;
    }

    protected void setVolumeLevel(float volume) {
        BASS.BASS_SetVolume(volume);
    }

    public boolean skipForward () {
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            // Jumps 150 seconds ahead of the current position, e.g. from 200 s to 350 s, without
            // checking the mix length.
            double skipSeconds = BASS.BASS_ChannelBytes2Seconds(stream, BASS.BASS_ChannelGetPosition(stream, BASS.BASS_POS_BYTE)) + (3 * 50);

            BASS.BASS_ChannelSetPosition(stream, BASS.BASS_ChannelSeconds2Bytes(stream, skipSeconds), BASS.BASS_POS_BYTE);
            return true;
        }
        return false;
    }

    public void release () {
        // Frees all of BASS, not just this stream; the STOPPED state makes the next loadMix call
        // initialise BASS again.
        BASS.BASS_Free();
        BASS_FX.BASS_FX_BPM_Free(stream);
        state = STATE_STOPPED;
        currentMix = null;
    }

    public void setTempo(int percentage) {
        // The percentage is passed unchanged as the BASS_FX tempo attribute.
        if(state != STATE_NOT_INITIALIZED)
            BASS.BASS_ChannelSetAttribute(stream, BASS_FX.BASS_ATTRIB_TEMPO, (float) percentage);
    }
}
