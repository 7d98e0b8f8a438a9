package com.ralvenix.fwl.screens.profile;

import com.annimon.stream.Optional;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.domain.PlanAdaptationUseCase;

import io.reactivex.Single;
import kotlin.Unit;

/**
 * The stored answers behind the profile: the training plan.
 */
public class ProfileRepository {
    private final PlanAdaptationUseCase planUseCase = new PlanAdaptationUseCase();

    public Single<Optional<TrainingPlan>> loadTrainingPlan() {
        return planUseCase.getCurrentPlan();
    }

    /**
     * The profile's weight (kg) is the plan's; false when no plan is stored.
     */
    public Single<Boolean> updateWeight(float weight) {
        return Single.fromCallable(() -> {
            TrainingPlan plan = ConfigRepository.getInstance().getTrainingPlan();
            if (plan == null) return false;
            ConfigRepository.getInstance().update(plan, p -> {
                p.getParams().setInitialWeight(weight);
                return Unit.INSTANCE;
            });
            return true;
        });
    }
}
