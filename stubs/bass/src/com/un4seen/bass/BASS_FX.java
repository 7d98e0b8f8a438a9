// Stand-in for the BASS_FX add-on's Java API (com.un4seen.bass.BASS_FX): the tempo stream is its
// source stream itself, whose position then runs at the tempo set (see BASS).
package com.un4seen.bass;

public class BASS_FX {
    public static final int BASS_FX_FREESOURCE = 0x10000;
    public static final int BASS_ATTRIB_TEMPO = 0x10000;

    public static int BASS_FX_TempoCreate(int chan, int flags) {
        return BASS.stream(chan) == null ? 0 : chan;
    }

    /** No BPM detection runs here, so there is nothing to free. */
    public static boolean BASS_FX_BPM_Free(int handle) {
        return true;
    }
}
