/*
 * Lists the local playlists by name through MixDao. A tap fetches the chosen playlist's tracks by
 * its id and opens them as songs under the playlist's name.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

import android.content.Context;

import com.ralvenix.fwl.dal.rmr.LocalPlaylist;
import com.ralvenix.fwl.dal.rmr.MixDao;

import java.util.List;

/**
 * The playlists, each opening its songs.
 */
public class PlaylistsSource extends MusicSource {

    @Override
    List<?> load(Context context) {
        return MixDao.getInstance().getLocalPlaylists(context);
    }

    @Override
    String getLabel(Context context, Object item) {
        return ((LocalPlaylist) item).getName();
    }

    @Override
    void onItemClick(LocalMusicFragment fragment, List<?> items, int position) {
        // items is the list that load returned, so the position matches the tapped row.
        LocalPlaylist item = (LocalPlaylist) items.get(position);
        fragment.showSongs(MixDao.getInstance().getPlaylistTracks(fragment.getContext(), item.getId()), item.getName());
    }
}
