package com.ralvenix.fwl.screens.profile;

import com.ralvenix.fwl.screens.survey.SurveyActivity;
import com.ralvenix.fwl.screens.survey.SurveyStep;

import java.util.Collections;
import java.util.List;

/**
 * Edits the personal details alone: the survey's page, each change confirmed in a dialog and then applied
 * to the plan's remaining days.
 */
public class PersonalDetailsActivity extends SurveyActivity {
    @Override
    protected List<SurveyStep> createSteps() {
        return Collections.singletonList(SurveyStep.PERSONAL_DETAILS);
    }
}
