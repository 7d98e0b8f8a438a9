package com.ralvenix.fwl.screens.profile;

import com.annimon.stream.Optional;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.domain.PlanAdaptationUseCase;

import io.reactivex.Single;

/**
 * The stored answers behind the profile: the training plan.
 */
public class ProfileRepository {
    private final PlanAdaptationUseCase planUseCase = new PlanAdaptationUseCase();

    public Single<Optional<TrainingPlan>> loadTrainingPlan() {
        return planUseCase.getCurrentPlan();
    }
}
