/*
 * A horizontal RecyclerView that shows one workout card and snaps page by page. setInfo replaces
 * the adapter with a single item and sets the text that SharePresenter sends.
 */
package com.ralvenix.fwl.screens.workoutshare;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.workoutshare.views.PageIndicatorDecoration;
import com.ralvenix.fwl.screens.workoutshare.views.RecyclerHorizontalPageTransformerLayoutManager;
import com.ralvenix.fwl.screens.workoutshare.views.WorkoutShareAdapter;

import java.util.Collections;

/**
 * The finished workout's card (WorkoutShareAdapter) in a paged list with its page dots. Its
 * content description is the summary as text, which a share sends.
 */
public class WorkoutShareSummaryView extends RecyclerView {
    public WorkoutShareSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new RecyclerHorizontalPageTransformerLayoutManager(context, HORIZONTAL, false));
        addItemDecoration(new PageIndicatorDecoration());
        // The snap helper makes a fling stop with one card centred, as a pager would.
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setInfo(String minutes, int calories, int exercises, String name) {
        // Each call replaces the adapter, so the list then holds just this one card.
        setAdapter(new WorkoutShareAdapter(Collections.singletonList(new WorkoutItem(1, name, calories, minutes, exercises))));
        // The format arguments go in the order name, minutes, calories, exercises, which must
        // match the placeholders of share_summary.
        setContentDescription(getContext().getString(R.string.share_summary, name, minutes, calories, exercises));
    }
}
