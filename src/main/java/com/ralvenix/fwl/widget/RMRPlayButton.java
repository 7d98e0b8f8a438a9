package com.ralvenix.fwl.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ralvenix.fwl.R;

/**
 * A mix's preview button: "Preview" while idle, and how much of the preview has played while it
 * runs.
 */
public class RMRPlayButton extends AppCompatButton {

    public RMRPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgress(0);
    }

    /**
     * The percent of the preview played; 0 shows the button idle.
     */
    public void setProgress(int percent) {
        setText(percent <= 0 ? getResources().getString(R.string.music_preview)
                : getResources().getString(R.string.music_preview_progress, percent));
    }
}
