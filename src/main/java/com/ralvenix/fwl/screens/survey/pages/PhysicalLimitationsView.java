package com.ralvenix.fwl.screens.survey.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.model.PhysicalLimitations;

/**
 * The physical limitations page: back pain, knee pain and restricted movement, each ticked on its
 * own; the listener hears the whole set after each tap.
 */
public class PhysicalLimitationsView extends LinearLayout {
    public interface Listener {
        void onLimitationsChanged(PhysicalLimitations limitations);
    }

    private final CheckBox back = box(R.string.survey_limitation_back);
    private final CheckBox knee = box(R.string.survey_limitation_knee);
    private final CheckBox movement = box(R.string.survey_limitation_movement);
    private Listener listener;

    public PhysicalLimitationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CheckBox box(int textRes) {
        CheckBox box = new CheckBox(getContext());
        box.setText(textRes);
        box.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLimitationsChanged(new PhysicalLimitations(back.isChecked(), knee.isChecked(), movement.isChecked()));
            }
        });
        addView(box);
        return box;
    }

    public void setLimitations(PhysicalLimitations limitations) {
        back.setChecked(limitations.getBackPain());
        knee.setChecked(limitations.getKneePain());
        movement.setChecked(limitations.getRestrictedOfMovement());
    }

    /** Marks the answer "no limitations" for a moment before the survey moves on. */
    public void playAnimation() {
        animate().alpha(0.5f).withEndAction(() -> setAlpha(1f));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
