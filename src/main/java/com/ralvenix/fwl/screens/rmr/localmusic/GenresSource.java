/*
 * Lists genres from MixDao by name for a LocalMusicFragment and opens a tapped genre's tracks.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

import android.content.Context;

import com.ralvenix.fwl.dal.rmr.LocalGenre;
import com.ralvenix.fwl.dal.rmr.MixDao;

import java.util.List;

/**
 * The genres, each opening its songs.
 */
public class GenresSource extends MusicSource {

    @Override
    List<?> load(Context context) {
        return MixDao.getInstance().getLocalGenres(context);
    }

    @Override
    String getLabel(Context context, Object item) {
        return ((LocalGenre) item).getName();
    }

    @Override
    void onItemClick(LocalMusicFragment fragment, List<?> items, int position) {
        LocalGenre item = (LocalGenre) items.get(position);
        // Genres use their own track query, getGenreTracks, rather than getLocalTracks, and the
        // list's title is the genre name.
        fragment.showSongs(MixDao.getInstance().getGenreTracks(fragment.getContext(), item.getId()), item.getName());
    }
}
