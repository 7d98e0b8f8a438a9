/*
 * Local music screen whose list comes from one ArtistsSource created with the fragment and
 * returned on every getSource call.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

public class ArtistsFragment extends LocalMusicFragment {

    private MusicSource source = new ArtistsSource();

    @Override
    protected MusicSource getSource() {
        return source;
    }

    public static ArtistsFragment newInstance() {
        return new ArtistsFragment();
    }
}
