/*
 * Full-screen dialog that shows a finished workout's summary and lets the user share it with a
 * written message. newInstance stores the WorkoutShareInfo in the arguments; onViewCreated binds
 * the views, builds a SharePresenter from that info, this view, the router, the lifecycle and an
 * activity-scoped ViewModelProvider, and wires the buttons. The presenter fills the screen through
 * showInfo, and the share buttons hand the summary view and the typed text back to it. The dialog
 * has no title, cannot be cancelled and is closed only through the done button.
 */
package com.ralvenix.fwl.screens.workoutshare;

import android.app.Activity;
import android.app.Dialog;
import androidx.lifecycle.ViewModelProvider;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.mvp.ViewMarker;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.utils.TimeUtils;

import java.util.Date;

public class WorkoutShareFragment extends BaseDialogFragment<WorkoutShareFragment.ShareDialogView> implements ShareView {

    /**
     * String.valueOf of a Class gives "class " plus its full name, so the key is unique to this
     * fragment.
     */
    private static final String infoKey = String.valueOf(WorkoutShareFragment.class) + ".key_info";

    /**
     * Implemented by the host; the done button closes the dialog through it.
     */
    public interface ShareDialogView extends ViewMarker {
        void dismiss();
    }

    @BindView(R.id.shareSummary)
    WorkoutShareSummaryView shareSummary;

    @BindView(R.id.accountIcon)
    ImageView accountIcon;

    @BindView(R.id.accountName)
    TextView accountName;

    @BindView(R.id.accountNetwork)
    TextView accountNetwork;

    @BindView(R.id.facebook)
    View facebook;

    @BindView(R.id.twitter)
    View twitter;

    @BindView(R.id.shareText)
    EditText shareText;

    @BindView(R.id.facebookShared)
    View facebookShared;

    @BindView(R.id.twitterShared)
    View twitterShared;

    @BindView(R.id.sharing_done)
    View done;

    /**
     * Optional in the layout, so this can stay null after binding.
     */
    @BindView(R.id.sharing_title)
    TextView title;

    private SharePresenterContract presenter;

    /**
     * Must be used to create the fragment: onViewCreated reads these arguments and fails without
     * them.
     */
    public static WorkoutShareFragment newInstance(WorkoutShareInfo info) {
        WorkoutShareFragment f = new WorkoutShareFragment();
        Bundle b = new Bundle();
        b.putParcelable(infoKey, info);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog machinery attaches the view itself.
        return inflater.inflate(R.layout.fragment_workout_share, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first; every line below uses the bound fields.
        ButterKnife.bind(this, view);

        WorkoutShareInfo info = this.getArguments().getParcelable(infoKey);

        // Scoping the provider to the activity lets view models outlive this fragment and be
        // shared with the activity; NewInstanceFactory needs no-argument view model constructors.
        presenter = new SharePresenter(info, this, getRouter(), getLifecycle(), new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()));

        facebook.setBackground(AppCompatResources.getDrawable(view.getContext(), R.drawable.bg_share_fb));

        twitter.setBackground(AppCompatResources.getDrawable(view.getContext(), R.drawable.bg_share_twitter));

        facebook.setOnClickListener(this::onFacebookClick);
        twitter.setOnClickListener(this::onTwitterClick);
        done.setOnClickListener(this::onDoneClick);

        // Only layouts that contain sharing_title get the date, and it is today's date, not the
        // workout's.
        if (title != null) {
            title.setText(DateHelper.formatFullDate(new Date()));
        }
    }

    private void onFacebookClick(View v) {
        // The text is read at click time, so the latest edit is shared.
        presenter.shareToFacebook(shareSummary, shareText.getText().toString());
    }

    private void onTwitterClick(View v) {
        presenter.shareToTwitter(shareSummary, shareText.getText().toString());
    }

    private void onDoneClick(View v) {
        getListener().dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and taps outside do not close the dialog; only the done button does.
        setCancelable(false);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, so it is done here, before
        // the dialog is shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public Activity provideActivity() {
        return super.getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = this.getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window is sized
        // only when one exists.
        if (dialog != null) {
            //noinspection ConstantConditions
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The transparent window background together with MATCH_PARENT lets the layout itself
            // draw the whole screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /*ShareView impl*/

    @Override
    public void showInfo(ShareInfoState info) {

        // Duration goes through TimeUtils.ceilMinutes and is shown as text; calories, exercise
        // count and name are passed through unchanged.
        shareSummary.setInfo(String.valueOf(TimeUtils.ceilMinutes(info.getDuration())), info.getCalories(), info.getExerciseCount(), info.getWorkoutName());

        // Avatar order: the account photo, then a gender icon, then the generic icon, which is
        // also used when gender is null.
        if (info.getAvatarUri() != null) {
            Glide.with(this).load(info.getAvatarUri()).into(accountIcon);
        } else if (info.getGender() == Gender.MALE) {
            accountIcon.setImageResource(R.drawable.ic_user_male);
        } else if (info.getGender() == Gender.FEMALE) {
            accountIcon.setImageResource(R.drawable.ic_user_female);
        } else {
            accountIcon.setImageResource(R.drawable.ic_user);
        }

        // Only null hides the label; an empty name still leaves it visible.
        if (info.getAccountName() != null) {
            accountName.setText(info.getAccountName());
            accountName.setVisibility(View.VISIBLE);
        } else {
            accountName.setVisibility(View.GONE);
        }

        if (info.getNetworkName() != null) {
            accountNetwork.setText(info.getNetworkName());
            accountNetwork.setVisibility(View.VISIBLE);
        } else {
            accountNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSharingStarted() {

    }

    @Override
    public void onSharingCompleted() {

    }

    @Override
    public void onSharingFailed() {

    }
}
