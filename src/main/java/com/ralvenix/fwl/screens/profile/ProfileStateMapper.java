package com.ralvenix.fwl.screens.profile;

import c.a.a.b_2;

import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.MediaItem;

import e.a.c0.c_2;

/**
 * Builds a ProfileState from a training plan, which is required, and a music item, which may be
 * absent.
 */
public class ProfileStateMapper implements c_2<
        b_2<TrainingPlan>,
        b_2<MediaItem>,
        ProfileState>
{
    @Override
    public ProfileState apply(b_2<TrainingPlan> plan, b_2<MediaItem> music) {
        // Without a plan there is nothing to show, so this throws instead of building a partial
        // state.
        if (!plan.c()) {
            throw new IllegalStateException("Need training plan");
        }
        final TrainingPlan descriptor = plan.b();
        final TrainingPlanParams params = descriptor.getParams();
        // The subscription type is read at mapping time, so each reload picks up the current
        // status. Without music, enabled is false and name and image are null.
        return new ProfileState(
                Gender.fromIndex(params.getGender()),
                new SubscriptionManager().getSubscriptionStatus2().getType(),
                ExperienceLevel.fromIndex(params.getFitnessLevel()),
                BodyArea.fromIndex(params.getMajorTarget()),
                FitnessGoal.fromIndex(params.getFitnessGoal()),
                descriptor.getSchedule().getWorkoutsPerDay(),
                (music.c()) ? music.b().isEnabled() : false,
                (music.c()) ? music.b().getName() : null,
                (music.c()) ?  music.b().getImageUri() : null);
    }
}
