/*
 * Lists albums from MixDao by name for a LocalMusicFragment and opens a tapped album's tracks.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

import android.content.Context;

import com.ralvenix.fwl.dal.rmr.LocalAlbum;
import com.ralvenix.fwl.dal.rmr.MixDao;

import java.util.List;

/**
 * The albums, each opening its songs.
 */
public class AlbumsSource extends MusicSource {

    @Override
    List<?> load(Context context) {
        return MixDao.getInstance().getLocalAlbums(context);
    }

    @Override
    String getLabel(Context context, Object item) {
        return ((LocalAlbum) item).getName();
    }

    @Override
    void onItemClick(LocalMusicFragment fragment, List<?> items, int position) {
        LocalAlbum item = (LocalAlbum) items.get(position);
        // Items are the LocalAlbum objects from load. The album id goes in the second argument
        // with null in the third, which is the slot ArtistsSource fills instead.
        fragment.showSongs(MixDao.getInstance().getLocalTracks(fragment.getContext(), item.getId(), null), item.getName());
    }
}
