/*
 * Builds the tappable body figure for picking a problem zone. The constructor inflates the merge
 * layout into this view, binds its views, and sends taps on abs, arms and legs to the listener.
 * Taps do not change what is shown: the marks and label change only when the owner calls
 * setProblemZone.
 */
package com.ralvenix.fwl.screens.survey.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.Gender;

/**
 * The problem zone page: a figure whose abs, arms and legs are tapped to choose the zone, which
 * the text below names.
 */
public class ProblemZoneSelectorView extends LinearLayout {
    public interface OnProblemZoneSelectedListener {
        void onProblemZoneSelected(BodyArea area);
    }

    /**
     * These fields are package-private and not final; the constructor uses abs, arms and legs
     * right after the binding step, so they must be set by then.
     */
    ImageView abs;
    ImageView arms;
    ImageView legs;
    ImageView head;
    TextView problemZoneSelected;
    private OnProblemZoneSelectedListener listener;

    public ProblemZoneSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true, the layout's children go straight into this LinearLayout, and
        // the binding works on that inflated root.
        new ProblemZoneSelectorView_ViewBinding(this, LayoutInflater.from(context).inflate(R.layout.merge_problem_zone, this, true));
        abs.setOnClickListener(v -> select(BodyArea.ABS));
        arms.setOnClickListener(v -> select(BodyArea.ARMS));
        legs.setOnClickListener(v -> select(BodyArea.LEGS));
    }

    /**
     * Only passes the tap on, and does nothing with no listener; marks and label stay as they are.
     */
    private void select(BodyArea area) {
        if (listener != null) {
            listener.onProblemZoneSelected(area);
        }
    }

    /**
     * area must not be null, because its name() is read for the label; an area other than ABS,
     * ARMS or LEGS clears all three marks but still sets the label.
     */
    public void setProblemZone(Gender gender, BodyArea area) {
        abs.setSelected(area == BodyArea.ABS);
        arms.setSelected(area == BodyArea.ARMS);
        legs.setSelected(area == BodyArea.LEGS);
        // The label is the raw enum constant name, for example ABS.
        problemZoneSelected.setText(area.name());
    }

    public void setOnProblemZoneSelectedListener(OnProblemZoneSelectedListener listener) {
        this.listener = listener;
    }
}
