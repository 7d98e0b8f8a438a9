/*
 * Checks that SurveyModelMapper turns a full set of answers into a TrainingPlan with metric weight
 * and height, that it maps the plan back to answers in a chosen unit system, and that an empty
 * plan maps to no answers.
 */
package com.ralvenix.fwl.screens.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.annimon.stream.Optional;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PhysicalLimitations;
import com.ralvenix.fwl.model.UnitSystem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answers become the stored plan, in metric, and come back from it in the user's units. */
@RunWith(RobolectricTestRunner.class)
public class SurveyModelMapperTest {

    @Test
    public void answersRoundTripThroughThePlan() {
        // The imperial inputs become metric in the plan: 176.37 × 0.4536 ≈ 80.0 for the weight and
        // 70 × 2.54 = 177.8 for the height.
        SurveyModel answers = new SurveyModel(0L, ExperienceLevel.INTERMEDIATE, UnitSystem.IMPERIAL, FitnessGoal.GAIN_MUSCLE,
                176.37f, 70, Gender.MALE, 631152000000L, Arrays.asList(2, 4, 6), 2, true, BodyArea.ARMS,
                new PhysicalLimitations(false, true, false));
        SurveyModelMapper mapper = new SurveyModelMapper();
        TrainingPlan plan = mapper.toTrainingPlan(answers);
        assertEquals(80.0, plan.getParams().getInitialWeight(), 0.1);
        assertEquals(177.8, plan.getParams().getInitialHeight(), 0.5);
        assertEquals(Arrays.asList(2, 4, 6), plan.getSchedule().getWeekdays());

        // Mapped back in METRIC, so the weight returns as the same 80 it was stored as, rather
        // than the imperial input.
        SurveyModel back = mapper.apply(Optional.of(plan), UnitSystem.METRIC).get();
        assertEquals(ExperienceLevel.INTERMEDIATE, back.getLevel());
        assertEquals(FitnessGoal.GAIN_MUSCLE, back.getGoal());
        assertEquals(BodyArea.ARMS, back.getProblemZone());
        assertEquals(2, back.getWorkoutsPerDay());
        assertEquals(80.0f, back.getWeight(), 0.1f);
        assertEquals(new PhysicalLimitations(false, true, false), back.getProgress());
        // No plan gives no answers, not answers filled with defaults.
        assertFalse(mapper.apply(Optional.empty(), UnitSystem.METRIC).isPresent());
    }
}
