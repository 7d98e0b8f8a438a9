/*
 * Connects a ProblemZoneSelectorView to its child views. The constructor looks up four ImageViews
 * and one TextView in source by id and assigns them to the target's fields, and unbind drops the
 * reference to the target.
 */
package com.ralvenix.fwl.screens.survey.pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvenix.fwl.R;

public class ProblemZoneSelectorView_ViewBinding implements Unbinder {
    private ProblemZoneSelectorView target;

    public ProblemZoneSelectorView_ViewBinding(ProblemZoneSelectorView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the quoted text names the field in that error.
        target.abs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'abs'", ImageView.class);
        target.arms = Utils.findRequiredViewAsType(source, R.id.arms, "field 'arms'", ImageView.class);
        target.legs = Utils.findRequiredViewAsType(source, R.id.legs, "field 'legs'", ImageView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
        target.problemZoneSelected = Utils.findRequiredViewAsType(source, R.id.problemZoneSelected, "field 'problemZoneSelected'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only this binding's reference is cleared; the views already assigned to the target's
        // fields stay in place.
        target = null;
    }
}
