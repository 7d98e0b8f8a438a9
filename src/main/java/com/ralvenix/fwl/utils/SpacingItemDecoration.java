/*
 * Gives each item fixed offsets, with horizontal spacing on the left and right and vertical
 * spacing on the top and bottom, whatever its position. Neighbouring items therefore sit two
 * spacings apart, while the outer items sit one spacing from the list's edges.
 */
package com.ralvenix.fwl.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that adds the same spacing around every RecyclerView item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing, horizontalSpacing;

    public SpacingItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, a horizontalSpacing of 8 gives 8 px on each side, so side-by-side items end
        // up 16 px apart.
        outRect.left = outRect.right = horizontalSpacing;
        outRect.top = outRect.bottom = verticalSpacing;
    }
}
