// Stand-in for the BASS audio library's Java API (com.un4seen.bass.BASS), whose native engine no
// registry serves. It makes no sound: a stream knows its length, read from the AAC (ADTS) frames of
// the file or URL it was made from, and its position runs with the clock (SystemClock) while it
// plays, at its tempo. Reaching the end stops it and calls its end sync, when its position is next
// read. Only the members the mix SDK calls.
package com.un4seen.bass;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class BASS {
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_FILEPOS_END = 2;
    public static final int BASS_FILEPOS_BUFFER = 5;
    public static final int BASS_SYNC_END = 2;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(java.nio.ByteBuffer buffer, int length, Object user);
    }

    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final Map<Integer, Stream> streams = new HashMap<>();
    private static boolean initialized;
    private static int lastHandle;
    private static float volume = 1f;

    static final class Stream {
        final long length, fileSize;
        final int bytesPerSecond;
        long position, playingSince = -1;
        float tempo;
        SYNCPROC endSync;
        Object user;

        Stream(long length, int bytesPerSecond, long fileSize) {
            this.length = length;
            this.bytesPerSecond = bytesPerSecond;
            this.fileSize = fileSize;
        }

        /** Moves the position on by the time played since the last reading. */
        void advance() {
            if (playingSince < 0) return;
            long now = SystemClock.elapsedRealtime();
            position = Math.min(length, position + (long) ((now - playingSince) * bytesPerSecond * (1 + tempo / 100) / 1000));
            playingSince = now;
        }
    }

    /** A stream of the ADTS frames in data, or 0 when there are none or BASS isn't initialized. */
    static synchronized int createStream(byte[] data) {
        if (!initialized) return 0;
        long samples = 0;
        int rate = 0, channels = 1, i = 0;
        while (i + 7 <= data.length && (data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xF0) == 0xF0) {
            int rateIndex = (data[i + 2] >> 2) & 0xF;
            int frameLength = (data[i + 3] & 3) << 11 | (data[i + 4] & 0xFF) << 3 | (data[i + 5] & 0xFF) >> 5;
            if (rateIndex >= RATES.length || frameLength < 7) break;
            rate = RATES[rateIndex];
            channels = Math.max(1, (data[i + 2] & 1) << 2 | (data[i + 3] & 0xFF) >> 6);
            samples += 1024L * (1 + (data[i + 6] & 3));
            i += frameLength;
        }
        if (samples == 0) return 0;
        streams.put(++lastHandle, new Stream(samples * channels * 2, rate * channels * 2, data.length));
        return lastHandle;
    }

    static synchronized Stream stream(int handle) {
        return streams.get(handle);
    }

    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        initialized = true;
        return true;
    }

    public static boolean BASS_SetConfig(int option, int value) {
        return true;
    }

    public static synchronized boolean BASS_Free() {
        streams.clear();
        initialized = false;
        return true;
    }

    public static synchronized boolean BASS_SetVolume(float value) {
        volume = Math.max(0f, Math.min(1f, value));
        return true;
    }

    public static synchronized float BASS_GetVolume() {
        return volume;
    }

    public static synchronized boolean BASS_StreamFree(int handle) {
        return streams.remove(handle) != null;
    }

    /** MOD music isn't read here: always 0, as for a file of another format. */
    public static int BASS_MusicLoad(String file, long offset, int length, int flags, int freq) {
        return 0;
    }

    /** The whole file is loaded when the stream is made, so the buffer reaches its end. */
    public static synchronized long BASS_StreamGetFilePosition(int handle, int mode) {
        Stream s = streams.get(handle);
        return s == null ? -1 : s.fileSize;
    }

    public static synchronized boolean BASS_ChannelPlay(int handle, boolean restart) {
        Stream s = streams.get(handle);
        if (s == null) return false;
        s.advance();
        if (restart || s.position >= s.length) s.position = 0;
        if (s.playingSince < 0) s.playingSince = SystemClock.elapsedRealtime();
        return true;
    }

    public static synchronized boolean BASS_ChannelPause(int handle) {
        Stream s = streams.get(handle);
        if (s == null || s.playingSince < 0) return false;
        s.advance();
        s.playingSince = -1;
        return true;
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        Stream s;
        long position;
        SYNCPROC sync = null;
        synchronized (BASS.class) {
            s = streams.get(handle);
            if (s == null) return -1;
            s.advance();
            position = s.position;
            if (s.playingSince >= 0 && position >= s.length) {
                s.playingSince = -1;
                sync = s.endSync;
            }
        }
        if (sync != null) sync.SYNCPROC(handle, handle, 0, s.user);
        return position;
    }

    public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Stream s = streams.get(handle);
        if (s == null || pos < 0 || pos > s.length) return false;
        s.advance();
        s.position = pos;
        return true;
    }

    public static synchronized double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Stream s = streams.get(handle);
        return s == null || pos < 0 ? -1 : (double) pos / s.bytesPerSecond;
    }

    public static synchronized long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        Stream s = streams.get(handle);
        return s == null ? -1 : (long) (pos * s.bytesPerSecond) & ~1L;
    }

    public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Stream s = streams.get(handle);
        if (s == null) return false;
        s.advance();
        if (attrib == BASS_FX.BASS_ATTRIB_TEMPO) s.tempo = value;
        return true;
    }

    public static synchronized int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        Stream s = streams.get(handle);
        if (s == null || type != BASS_SYNC_END) return 0;
        s.endSync = proc;
        s.user = user;
        return handle;
    }
}
