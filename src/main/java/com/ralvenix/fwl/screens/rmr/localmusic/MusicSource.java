package com.ralvenix.fwl.screens.rmr.localmusic;

import android.content.Context;

import java.util.List;

/**
 * What a local-music tab lists (read from MediaStore through MixDao) and what a tap on a row does.
 */
public abstract class MusicSource {

    abstract List<?> load(Context context);

    abstract String getLabel(Context context, Object item);

    abstract void onItemClick(LocalMusicFragment fragment, List<?> items, int position);
}
