/*
 * Butter Knife binding for WorkoutShareFragment: the constructor looks up each annotated view by
 * id in source and stores it in the matching fragment field, and unbind clears those fields. It is
 * created through ButterKnife.bind and returned as the Unbinder.
 */
package com.ralvenix.fwl.screens.workoutshare;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvenix.fwl.R;

public class WorkoutShareFragment_ViewBinding implements Unbinder {
    private WorkoutShareFragment target;

    public WorkoutShareFragment_ViewBinding(WorkoutShareFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted field name only
        // goes into that error message.
        target.shareSummary = Utils.findRequiredViewAsType(source, R.id.shareSummary, "field 'shareSummary'", WorkoutShareSummaryView.class);
        target.accountIcon = Utils.findRequiredViewAsType(source, R.id.accountIcon, "field 'accountIcon'", ImageView.class);
        target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextView.class);
        target.accountNetwork = Utils.findRequiredViewAsType(source, R.id.accountNetwork, "field 'accountNetwork'", TextView.class);
        // Untyped lookup, matching fields declared as plain View.
        target.facebook = Utils.findRequiredView(source, R.id.facebook, "field 'facebook'");
        target.twitter = Utils.findRequiredView(source, R.id.twitter, "field 'twitter'");
        target.shareText = Utils.findRequiredViewAsType(source, R.id.shareText, "field 'shareText'", EditText.class);
        target.facebookShared = Utils.findRequiredView(source, R.id.facebookShared, "field 'facebookShared'");
        target.twitterShared = Utils.findRequiredView(source, R.id.twitterShared, "field 'twitterShared'");
        target.done = Utils.findRequiredView(source, R.id.sharing_done, "field 'done'");
        // Optional lookup: the field stays null when the layout lacks sharing_title, matching the
        // fragment's null check.
        target.title = Utils.findOptionalViewAsType(source, R.id.sharing_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        final WorkoutShareFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.shareSummary = null;
        target.accountIcon = null;
        target.accountName = null;
        target.accountNetwork = null;
        target.facebook = null;
        target.twitter = null;
        target.shareText = null;
        target.facebookShared = null;
        target.twitterShared = null;
        target.done = null;
        target.title = null;
        // Dropping the target makes a repeated unbind detectable.
        this.target = null;
    }
}
