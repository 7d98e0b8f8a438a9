/*
 * Local music screen whose list comes from one AlbumsSource created with the fragment and returned
 * on every getSource call.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

public class AlbumsFragment extends LocalMusicFragment {

    private AlbumsSource source = new AlbumsSource();

    @Override
    protected MusicSource getSource() {
        return source;
    }

    public static AlbumsFragment newInstance() {
        return new AlbumsFragment();
    }
}
