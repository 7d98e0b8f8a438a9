/*
 * Wraps the tips load in a Single, so the database read happens only on subscription and runs on
 * whatever scheduler the caller subscribes on.
 */
package com.ralvenix.fwl.screens.tips;

import android.content.Context;

import com.ralvenix.fwl.exercise.Tip;
import com.ralvenix.fwl.exercise.TipsDatabase;

import io.reactivex.Single;

import java.util.List;

/**
 * The tips of the bundled tips database (assets/databases/tips_data.sqlite).
 */
public class TipsRepository {
    /**
     * Each subscription builds a new TipsDatabase, and an exception from loadTips reaches the
     * subscriber as the Single's error.
     */
    public Single<List<Tip>> fetchTips(Context context) {
        return Single.fromCallable(() -> new TipsDatabase(context).loadTips());
    }
}
