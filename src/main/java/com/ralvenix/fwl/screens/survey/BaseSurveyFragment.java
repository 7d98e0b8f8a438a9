/*
 * Builds one survey page inside a shared frame. onCreateView wraps the subclass layout in a
 * scrolling or plain container, adds a radio button for each answer id, and wires the Next, Skip
 * and Cancel buttons, with subclass hooks choosing which parts show. Checking a radio button goes
 * through onAnswerChanged to applyAnswer, which stores the chosen id and enables Next. Next logs
 * that id when one was chosen and then, like Skip, reports the step done to an activity that
 * implements SurveyStepListener; Cancel finishes the activity instead.
 */
package com.ralvenix.fwl.screens.survey;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralvenix.analytics.EventParams;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.signin.EventLogger;

import java.util.Collections;
import java.util.List;

/**
 * One survey screen: its layout (none when 0), the answers to choose from and a bottom bar with
 * Next, Skip and Cancel. Where an answer is required Next waits for one; Next logs the chosen
 * answer. Next and Skip tell the host (a SurveyStepListener) that the step is done.
 */
public abstract class BaseSurveyFragment extends Fragment {
    /**
     * The evaluator and the two colors are for subclasses that blend answer colors. The colors are
     * read in onCreateView, so they hold 0 before then.
     */
    protected final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    protected int startColor;
    protected int endColor;
    protected Button next;
    /**
     * Null until an answer is chosen; Next logs an answer only when this is set.
     */
    private Long answerId;

    protected abstract int getLayoutResId();

    protected boolean isAnswerRequired() {
        return false;
    }

    protected boolean hasBottomBar() {
        return true;
    }

    protected boolean isScrollable() {
        return true;
    }

    protected boolean isSkippable() {
        return true;
    }

    protected boolean isCancelable() {
        return false;
    }

    protected boolean isProgressShown() {
        return true;
    }

    protected List<Long> getAnswerIds() {
        return Collections.emptyList();
    }

    /**
     * An override that does not call applyAnswer leaves the answer unset and Next as it was.
     */
    protected void onAnswerChanged(int answerCount, float answer) {
        applyAnswer(answerCount, answer);
    }

    protected void updateAnswerColors(int answerCount, float answer) {
    }

    /** Keeps the answer at the index and lets Next go on. */
    protected void applyAnswer(int answerCount, float answer) {
        // The answer is a child index rounded to an int, so 2.0 picks the third id. It must lie
        // within the range of getAnswerIds.
        answerId = getAnswerIds().get(Math.round(answer));
        next.setEnabled(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_survey_base, container, false);
        ViewGroup body = isScrollable() ? new ScrollView(inflater.getContext()) : new FrameLayout(inflater.getContext());
        ((ViewGroup) root.findViewById(R.id.survey_base_content)).addView(body);
        if (getLayoutResId() != 0) {
            // Attaching to body adds the layout's root as body's single child, and a ScrollView
            // allows only one child.
            inflater.inflate(getLayoutResId(), body, true);
        }
        startColor = ContextCompat.getColor(inflater.getContext(), R.color.survey_answer_start);
        endColor = ContextCompat.getColor(inflater.getContext(), R.color.survey_answer_end);
        next = root.findViewById(R.id.survey_base_next);
        // A step that needs an answer starts with Next disabled until applyAnswer enables it.
        next.setEnabled(!isAnswerRequired());
        next.setOnClickListener(v -> {
            if (answerId != null) {
                EventLogger.obtainInstance().logEventWithParams("SURVEY_ANSWER",
                        EventParams.of("screen", getClass().getSimpleName(), "answer", String.valueOf(answerId)));
            }
            completeStep();
        });
        View skip = root.findViewById(R.id.survey_base_skip);
        skip.setVisibility(isSkippable() ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(v -> completeStep());
        View cancel = root.findViewById(R.id.survey_base_cancel);
        cancel.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
        // Cancel ends the whole activity without reporting the step as done.
        cancel.setOnClickListener(v -> requireActivity().finish());
        root.findViewById(R.id.survey_base_bottom_bar).setVisibility(hasBottomBar() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.survey_base_progress).setVisibility(isProgressShown() ? View.VISIBLE : View.GONE);
        RadioGroup answers = root.findViewById(R.id.survey_base_answers);
        for (Long id : getAnswerIds()) {
            RadioButton answer = new RadioButton(inflater.getContext());
            answer.setText(String.valueOf(id));
            answers.addView(answer);
        }
        // RadioGroup gives each added button a generated id, so the checked id maps back to the
        // button's position among the group's children.
        answers.setOnCheckedChangeListener((group, checkedId) ->
                onAnswerChanged(group.getChildCount(), group.indexOfChild(group.findViewById(checkedId))));
        return root;
    }

    private void completeStep() {
        if (getActivity() instanceof SurveyStepListener) {
            ((SurveyStepListener) getActivity()).onStepCompleted();
        }
    }
}
