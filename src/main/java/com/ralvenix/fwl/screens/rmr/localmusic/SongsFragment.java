/*
 * Local music screen that lists the tracks passed under the "songs" argument, with an optional
 * "title" argument shown as its title.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

import android.content.Context;
import android.os.Bundle;

import com.ralvenix.fwl.dal.rmr.LocalTrack;

import java.util.ArrayList;

public class SongsFragment extends LocalMusicFragment {

    private SongsSource source = new SongsSource();

    @Override
    protected MusicSource getSource() {
        return source;
    }

    @Override
    public void onAttach(Context context) {
        // The tracks are handed to the source before super.onAttach runs. With the no-argument
        // newInstance the key is missing, so setTracks receives null.
        Bundle args = getArguments();
        ArrayList<LocalTrack> tracks = args.getParcelableArrayList("songs");
        source.setTracks(tracks);

        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String title = getArguments().getString("title");
        // Without a title the base class's title is left unchanged.
        if (title != null) {
            setTitle(title);
        }
    }

    public static SongsFragment newInstance(ArrayList<LocalTrack> tracks) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("songs", tracks);
        SongsFragment fragment = new SongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SongsFragment newInstance() {
        SongsFragment fragment = new SongsFragment();
        // An empty bundle keeps getArguments non-null for onAttach and onActivityCreated.
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
