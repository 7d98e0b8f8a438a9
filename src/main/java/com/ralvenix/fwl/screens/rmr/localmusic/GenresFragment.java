/*
 * Local music screen whose list comes from one GenresSource created with the fragment and returned
 * on every getSource call.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

public class GenresFragment extends LocalMusicFragment {

    private MusicSource source = new GenresSource();

    @Override
    protected MusicSource getSource() {
        return source;
    }

    public static GenresFragment newInstance() {
        return new GenresFragment();
    }
}
