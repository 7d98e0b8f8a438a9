/*
 * Combines the loaded training plan and an optional music item into one ProfileState, and serves
 * as the zip function in ProfileViewModel.loadProfile. Plan parameters stored as integer indices
 * become enum values through fromIndex, and the subscription type is read at the time of mapping.
 */
package com.ralvenix.fwl.screens.profile;

import com.annimon.stream.Optional;

import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.MediaItem;

import io.reactivex.functions.BiFunction;

public class ProfileStateMapper implements BiFunction<
        Optional<TrainingPlan>,
        Optional<MediaItem>,
        ProfileState>
{
    @Override
    public ProfileState apply(Optional<TrainingPlan> plan, Optional<MediaItem> music) {
        // Without a plan, this exception surfaces through Single.zip as an error, so
        // ProfileViewModel logs it and posts no state.
        if (!plan.isPresent()) {
            throw new IllegalStateException("Need training plan");
        }
        final TrainingPlan descriptor = plan.get();
        final TrainingPlanParams params = descriptor.getParams();
        // A new SubscriptionManager is created on each call and read directly, so the state
        // reflects the subscription at load time. With no music item, enabled is false and both
        // the name and the image are null.
        return new ProfileState(
                Gender.fromIndex(params.getGender()),
                new SubscriptionManager().getSubscriptionStatus2().getType(),
                ExperienceLevel.fromIndex(params.getFitnessLevel()),
                BodyArea.fromIndex(params.getMajorTarget()),
                FitnessGoal.fromIndex(params.getFitnessGoal()),
                descriptor.getSchedule().getWorkoutsPerDay(),
                (music.isPresent()) ? music.get().isEnabled() : false,
                (music.isPresent()) ? music.get().getName() : null,
                (music.isPresent()) ?  music.get().getImageUri() : null);
    }
}
