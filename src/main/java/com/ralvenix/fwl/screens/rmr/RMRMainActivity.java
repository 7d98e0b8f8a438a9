/*
 * Sets up the mix list and the tabs, loads mixes through MixRepository, and starts a cache refresh
 * whose result can cause a second load. The presenter is an anonymous RmrPresenter that serves as
 * the adapter's MixActionListener and returns this activity as its view; its attach, detach and
 * visibility hooks do nothing. Tab 0 shows the mix list inside the activity, and tabs 1 to 5 each
 * place a local-music fragment in the container. Load results are posted with runOnUiThread before
 * they touch the adapter.
 */
package com.ralvenix.fwl.screens.rmr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quamevio.sdk.PreloadService;
import com.quamevio.sdk.RockerManager;
import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.User;
import com.quamevio.sdk.prefs.RmrPreferences;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.rmr.MixDao;
import com.ralvenix.fwl.screens.BaseActivity;
import com.ralvenix.fwl.screens.rmr.localmusic.AlbumsFragment;
import com.ralvenix.fwl.screens.rmr.localmusic.ArtistsFragment;
import com.ralvenix.fwl.screens.rmr.localmusic.GenresFragment;
import com.ralvenix.fwl.screens.rmr.localmusic.PlaylistsFragment;
import com.ralvenix.fwl.screens.rmr.localmusic.SongsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The music screen: tabs for the server's mixes (save, preview, play, info) and the local songs,
 * albums, artists, genres and playlists. "SelectForWorkout" opens the songs. On opening it asks
 * PreloadService to refresh the cached mixes, and lists them again when some changed.
 */
public class RMRMainActivity extends BaseActivity implements RmrView {

    private final MixRepository repository = new MixRepository();

    private final RmrPresenter presenter = new RmrPresenter() {
        @Override
        protected RmrView getRmrView() {
            return RMRMainActivity.this;
        }

        @Override
        public void attachView(@NonNull RmrView view) {
        }

        @Override
        public void detachView() {
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
        }
    };

    private MixesViewAdapter adapter;
    private TabLayout tabs;
    private RecyclerView mixList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rmr_main);
        setTitle(R.string.music_title);
        // The activity also serves as the presenter's router.
        presenter.setRouter(this);
        adapter = new MixesViewAdapter(presenter);
        mixList = findViewById(R.id.mixList);
        mixList.setLayoutManager(new LinearLayoutManager(this));
        mixList.setAdapter(adapter);
        tabs = findViewById(R.id.tabs);
        // Tabs follow the string array's order, and showTab maps positions 1 to 5 to fragments, so
        // that order must match.
        for (String title : getResources().getStringArray(R.array.music_tabs)) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Lists what is available now; the refresh started below may trigger a reload once it
        // ends.
        loadMixes();
        startService(new Intent(this, PreloadService.class).setAction("action_update_cache")
                .putExtra("username", RmrPreferences.getApiUserName(this))
                .putExtra("password", RmrPreferences.getApiPassword(this))
                .putExtra("receiver", new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle data) {
                        // Reloads only for this result code with a positive updated_mix_count, so
                        // an unchanged cache causes no redraw.
                        if (resultCode == 4004 && data.getInt("updated_mix_count") > 0) loadMixes();
                    }
                }));
    }

    private void showTab(int position) {
        FragmentManager fragments = getSupportFragmentManager();
        // Empties the back stack before switching, so nothing pushed inside the previous tab stays
        // behind.
        fragments.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mixList.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        Fragment current = fragments.findFragmentById(R.id.fragment_container);
        // For position 0, or any other position without a fragment, this is null and the current
        // fragment is removed. Only position 0 also makes the mix list visible.
        Fragment tab = position == 1 ? SongsFragment.newInstance() : position == 2 ? AlbumsFragment.newInstance()
                : position == 3 ? ArtistsFragment.newInstance() : position == 4 ? GenresFragment.newInstance()
                : position == 5 ? PlaylistsFragment.newInstance() : null;
        if (tab != null) {
            fragments.beginTransaction().replace(R.id.fragment_container, tab).commit();
        } else if (current != null) {
            fragments.beginTransaction().remove(current).commit();
        }
    }

    /**
     * The server's mixes, or the cached ones when it can't be reached.
     */
    private void loadMixes() {
        repository.loadMixes(new RockerCallback<List<Mix>>() {
            @Override
            public void onSuccess(List<Mix> mixes) {
                runOnUiThread(() -> showMixes(mixes));
            }

            @Override
            public void onError(Throwable error) {
                // The fallback list comes from MixDao's popular mixes.
                runOnUiThread(() -> showMixes(MixDao.getInstance().getPopularMixes(RMRMainActivity.this, null)));
            }
        });
    }

    private void showMixes(List<Mix> mixes) {
        List<Mix> sorted = new ArrayList<>(mixes);
        // Sorting by ascending id gives one order whether the mixes came from the server or from
        // the fallback.
        Collections.sort(sorted, (a, b) -> a.getId() - b.getId());
        User user = RockerManager.getInstance().getActiveUser();
        // Without an active user, no mix shows as saved.
        adapter.setMixes(sorted, user == null ? Collections.emptySet() : user.getFavorites());
    }

    @Override
    public void openTab(String tab) {
        // Selecting tab 1 fires the tab listener, which shows the songs fragment; any other name
        // is ignored.
        if ("SelectForWorkout".equals(tab)) tabs.getTabAt(1).select();
    }

    @Override
    public void onPreviewFinished() {
        // Rebinding every row also resets each preview button's progress to zero.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Playback stops once the screen is no longer visible, after onPause has already notified
        // the presenter.
        presenter.stopPlayback();
        super.onStop();
    }
}
