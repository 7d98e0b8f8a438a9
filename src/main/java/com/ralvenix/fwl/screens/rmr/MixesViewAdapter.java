/*
 * Keeps its own copies of the mixes and of the saved-mix ids, binds each row from them, and
 * forwards every button to a MixActionListener. Each Save tap changes the saved set locally, so
 * the row redraws at once without waiting for any reply. setMixes replaces both collections and
 * redraws all rows. A row's preview button stops playback only while MixRepository's shared
 * preview mix equals that row's mix; otherwise it starts a preview.
 */
package com.ralvenix.fwl.screens.rmr;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevio.sdk.models.Mix;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.widget.RMRPlayButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The mix list: each row shows a mix's cover, title and genres, with Save (saved mixes are the
 * user's favourites), Preview, Play and Info, which go to the MixActionListener.
 */
public class MixesViewAdapter extends RecyclerView.Adapter<MixesViewAdapter.MixHolder> {

    public interface MixActionListener {
        /**
         * The mix that previewMix and playMix then act on.
         */
        void setMix(Mix mix);

        void previewMix(RMRPlayButton button);

        void stopMix(RMRPlayButton button);

        void playMix(Mix mix, RMRPlayButton button);

        void openMixInfo(Mix mix);

        void addToFavorites(Mix mix);

        /**
         * Takes a saved mix out of the user's saved mixes.
         */
        void saveMix(Mix mix);
    }

    static class MixHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title, genres;
        final Button favorite, play, info;
        final RMRPlayButton preview;

        MixHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.mixCover);
            title = view.findViewById(R.id.titleLabel);
            genres = view.findViewById(R.id.textGenres);
            favorite = view.findViewById(R.id.actionFavorite);
            preview = view.findViewById(R.id.videoPreview);
            play = view.findViewById(R.id.openMusic);
            info = view.findViewById(R.id.trackInfo);
        }
    }

    private final MixActionListener listener;
    private final List<Mix> mixes = new ArrayList<>();
    private final Set<Integer> favorites = new HashSet<>();

    public MixesViewAdapter(MixActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the inputs, so later changes to the caller's list or set do not reach the adapter.
     */
    public void setMixes(List<Mix> mixes, Set<Integer> favorites) {
        this.mixes.clear();
        this.mixes.addAll(mixes);
        this.favorites.clear();
        this.favorites.addAll(favorites);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MixHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MixHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mix, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MixHolder holder, int position) {
        Mix mix = mixes.get(position);
        // Read once at bind time; the click handler relies on the rebind from notifyItemChanged to
        // pick up the new value.
        boolean saved = favorites.contains(mix.getId());
        holder.title.setText(mix.getTitle());
        holder.genres.setText(TextUtils.join(", ", mix.getGenre()));
        Glide.with(holder.cover.getContext()).load(mix.getArt()).into(holder.cover);
        holder.favorite.setText(saved ? R.string.music_saved : R.string.music_save);
        // A tap on a saved mix removes it and any other tap adds it; either way the row is
        // rebound, so its label flips between saved and save.
        holder.favorite.setOnClickListener(v -> {
            if (saved) {
                listener.saveMix(mix);
                favorites.remove(mix.getId());
            } else {
                listener.addToFavorites(mix);
                favorites.add(mix.getId());
            }
            // Uses the holder's current position, because the position it was bound at may have
            // shifted since.
            notifyItemChanged(holder.getAdapterPosition());
        });
        // A recycled row may carry progress from another mix, so progress is reset on every bind.
        holder.preview.setProgress(0);
        holder.preview.setOnClickListener(v -> {
            // Tapping the mix that is already previewing stops it; any other mix first becomes the
            // listener's current mix and is then previewed.
            if (mix.equals(MixRepository.getPreviewMix())) {
                listener.stopMix(holder.preview);
            } else {
                listener.setMix(mix);
                listener.previewMix(holder.preview);
            }
        });
        holder.play.setOnClickListener(v -> {
            // Play hands over the row's preview button, the same one that previews use.
            listener.setMix(mix);
            listener.playMix(mix, holder.preview);
        });
        holder.info.setOnClickListener(v -> listener.openMixInfo(mix));
    }

    @Override
    public int getItemCount() {
        return mixes.size();
    }
}
