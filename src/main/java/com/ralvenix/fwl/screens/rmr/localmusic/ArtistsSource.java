/*
 * Lists artists from MixDao by name for a LocalMusicFragment and opens a tapped artist's tracks.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

import android.content.Context;

import com.ralvenix.fwl.dal.rmr.LocalArtist;
import com.ralvenix.fwl.dal.rmr.MixDao;

import java.util.List;

/**
 * The artists, each opening their songs.
 */
public class ArtistsSource extends MusicSource {

    @Override
    List<?> load(Context context) {
        return MixDao.getInstance().getLocalArtists(context);
    }

    @Override
    String getLabel(Context context, Object item) {
        return ((LocalArtist) item).getName();
    }

    @Override
    void onItemClick(LocalMusicFragment fragment, List<?> items, int position) {
        LocalArtist item = (LocalArtist) items.get(position);
        // Items are the LocalArtist objects from load. The artist id goes in the third argument
        // with null in the second, which is the reverse of AlbumsSource.
        fragment.showSongs(MixDao.getInstance().getLocalTracks(fragment.getContext(), null, item.getId()), item.getName());
    }
}
