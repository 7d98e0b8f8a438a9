/*
 * Shows a list of local music items that a MusicSource subclass supplies. onCreateView has the
 * source load the items, turns each into a label for a plain text row, and sends row taps back to
 * the source with the same list and position. Sources for albums, playlists and the like call
 * showSongs, which puts a SongsFragment in place of this list in the same container and adds that
 * change to the back stack.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.rmr.LocalTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * A local-music tab: lists what its MusicSource reads from MediaStore; a tap goes to the source.
 */
public abstract class LocalMusicFragment extends Fragment {

    /**
     * Holds the list that load returned, so a tap's position indexes the same items the labels
     * came from.
     */
    private List<?> items = new ArrayList<>();

    protected abstract MusicSource getSource();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_music, container, false);
        ListView list = view.findViewById(R.id.tracksList);
        // This view is shown instead of the list when the source returns no items.
        list.setEmptyView(view.findViewById(R.id.noFavoritesView));
        items = getSource().load(inflater.getContext());
        List<String> labels = new ArrayList<>();
        for (Object item : items) {
            labels.add(getSource().getLabel(inflater.getContext(), item));
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, row, position, id) -> getSource().onItemClick(this, items, position));
        return view;
    }

    /**
     * A heading over the list.
     */
    public void setTitle(String title) {
        // getView() is null until onCreateView has returned, so this works only once the view
        // exists.
        TextView heading = getView().findViewById(R.id.titleLabel);
        heading.setText(title);
        heading.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the songs of an album, artist, genre or playlist in place of this list.
     */
    void showSongs(List<LocalTrack> tracks, String title) {
        SongsFragment songs = SongsFragment.newInstance(new ArrayList<>(tracks));
        songs.getArguments().putString("title", title);
        getFragmentManager().beginTransaction()
                .replace(((View) getView().getParent()).getId(), songs)
                .addToBackStack(null)
                .commit();
    }
}
