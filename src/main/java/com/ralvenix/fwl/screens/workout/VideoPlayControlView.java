package com.ralvenix.fwl.screens.workout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The play controls over the workout video; they show either the rest or the exercise timer.
 */
public class VideoPlayControlView extends FrameLayout {
    public enum Mode {
        REST,
        EXERCISE
    }

    public VideoPlayControlView(Context context) {
        super(context);
    }
}
