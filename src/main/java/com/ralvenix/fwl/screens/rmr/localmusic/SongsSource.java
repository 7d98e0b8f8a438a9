/*
 * Lists tracks as localized title-and-artist lines: the tracks set beforehand, or every local
 * track from MixDao when none were set. A tap hands the whole list to RmrPlayback and starts
 * playing at the tapped position.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

import android.content.Context;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.rmr.LocalTrack;
import com.ralvenix.fwl.dal.rmr.MixDao;
import com.ralvenix.fwl.signin.RmrPlayback;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs: the given tracks, or else every song MediaStore holds. A tap plays the list from that
 * song on.
 */
public class SongsSource extends MusicSource {

    private List<LocalTrack> tracks;

    public void setTracks(ArrayList<LocalTrack> tracks) {
        this.tracks = tracks;
    }

    @Override
    List<?> load(Context context) {
        // The full list is loaded once and kept, so a later load returns it without querying
        // again.
        if (tracks == null) tracks = MixDao.getInstance().getLocalTracks(context, null, null);
        return tracks;
    }

    @Override
    String getLabel(Context context, Object item) {
        LocalTrack track = (LocalTrack) item;
        return context.getString(R.string.music_song_line, track.getTitle(), track.getArtist());
    }

    @Override
    void onItemClick(LocalMusicFragment fragment, List<?> items, int position) {
        RmrPlayback.getInstance().setLocalTracks(tracks);
        RmrPlayback.getInstance().playLocalTrackAt(position);
    }
}
