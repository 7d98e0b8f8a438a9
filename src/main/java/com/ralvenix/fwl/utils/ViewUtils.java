/*
 * View helpers: root taps that drop focus and the keyboard, view id generation, width-ratio
 * scaling and an elevation state animator for a view.
 */
package com.ralvenix.fwl.utils;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.R;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewUtils {

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * A tap on a screen's root, outside its fields, takes the focus off them and hides the keyboard.
     */
    public static void setupRoot(final View root) {
        root.setOnClickListener(v -> {
            View focused = root.findFocus();
            if (focused != null) {
                focused.clearFocus();
                ((InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
        });
    }

    /**
     * Delegates to View.generateViewId, whose ids do not clash with resource-generated view ids.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Scales dstWidth by the view's current width over srcWidth, truncating toward zero. For
     * example, width 540, srcWidth 1080 and dstWidth 300 give 150. Before layout, when the width
     * is 0, the result is 0.
     */
    public static int scaleByWidthRatio(final View view, final int srcWidth, final int dstWidth) {
        return (int) (dstWidth * (view.getWidth() * 1.0F / srcWidth));
    }

    public static void applyElevationStateAnimator(final View viewToAnimate, final float normalElevation) {
        // The duration comes from the Material library's app bar elevation animation integer.
        int shortAnimTime = viewToAnimate.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);

        // States are matched in the order they are added. The collapsible-but-not-collapsed entry
        // must come before the plain enabled one, and disabled views fall through to the instant
        // zero-elevation default.
        StateListAnimator stateListAnimator = new StateListAnimator();
        // Collapsible but not collapsed: no elevation
        stateListAnimator.addState(new int[]{
                        android.R.attr.enabled,
                        R.attr.state_collapsible,
                        -R.attr.state_collapsed},
                ObjectAnimator.ofFloat(viewToAnimate, "elevation", 0f)
                        .setDuration(shortAnimTime));
        // Enabled state extra elevation
        stateListAnimator.addState(new int[]{android.R.attr.enabled},
                ObjectAnimator.ofFloat(viewToAnimate, "elevation", normalElevation)
                        .setDuration(shortAnimTime));
        // Default state
        stateListAnimator.addState(new int[]{},
                ObjectAnimator.ofFloat(viewToAnimate, "elevation", 0)
                        .setDuration(0));
        viewToAnimate.setStateListAnimator(stateListAnimator);
    }
}
