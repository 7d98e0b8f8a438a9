/*
 * Shows the details of one mix passed in as a Parcelable. onCreate fills in the cover through
 * Glide, the title, a details line of genres, tempo and length, the description, and a list of
 * timed track lines.
 */
package com.ralvenix.fwl.screens.rmr.mixinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixTrack;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A mix's details: cover, title, genres, tempo and length, description and track list.
 */
public class MixInfoActivity extends BaseActivity {

    private static final String EXTRA_MIX = "extra_mix";

    /**
     * The bundle must end up as the launching intent's extras, because onCreate reads the mix from
     * getIntent() under the same key.
     */
    public static Bundle createArgs(Mix mix) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_MIX, mix);
        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_info);
        // A launch without this extra leaves mix null, and the next line then fails.
        Mix mix = getIntent().getParcelableExtra(EXTRA_MIX);
        setTitle(mix.getTitle());
        Glide.with(this).load(mix.getArt()).into((ImageView) findViewById(R.id.mixCover));
        ((TextView) findViewById(R.id.titleLabel)).setText(mix.getTitle());
        ((TextView) findViewById(R.id.textGenres)).setText(getString(R.string.music_mix_details,
                TextUtils.join(", ", mix.getGenre()), mix.getBpm(), mix.getLength()));
        ((TextView) findViewById(R.id.description)).setText(mix.getDescription());
        List<String> tracks = new ArrayList<>();
        for (MixTrack track : mix.getTrackListing()) {
            // Track starts are in seconds and are shown as minutes and seconds: 754 gives 12:34,
            // and 3725 gives 62:05 because minutes are not wrapped into hours.
            long start = track.getTrackStart();
            tracks.add(getString(R.string.music_track_line, String.format(Locale.US, "%02d:%02d", start / 60, start % 60),
                    track.getTrackArtist(), track.getTrackTitle()));
        }
        ((ListView) findViewById(R.id.tracksList)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tracks));
    }
}
