/*
 * Local music screen whose list comes from one PlaylistsSource created with the fragment and
 * returned on every getSource call.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

public class PlaylistsFragment extends LocalMusicFragment {

    private MusicSource source = new PlaylistsSource();

    @Override
    protected MusicSource getSource() {
        return source;
    }

    public static PlaylistsFragment newInstance() {
        return new PlaylistsFragment();
    }
}
