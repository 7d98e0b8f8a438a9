/*
 * Wraps reading, adapting and saving of the training plan as RxJava Singles. Reading and saving do
 * their work inside Single.create on the subscribing thread and deliver the result on the Android
 * main thread. The adaptation result arrives on whatever thread the adaptator's Single uses.
 * Saving stores the plan in the repository before the subscription manager is told of the change.
 */
package com.ralvenix.fwl.domain

import com.annimon.stream.Optional
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.events.PlanAdaptator
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.dal.realm.TrainingPlan
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class PlanAdaptationUseCase {

    private val repository = ConfigRepository
    /**
     * Both helpers are created on first use, one per use case instance.
     */
    private val subscriptionRepository by lazy { SubscriptionManager() }
    private val planAdaptor by lazy { PlanAdaptator() }

    fun getCurrentPlan(): Single<Optional<TrainingPlan>> {
        // The plan may be null, so it is wrapped in an Optional because an RxJava Single cannot emit
        // null.
        return Single.create<Optional<TrainingPlan>> { emitter ->
            emitter.onSuccess(Optional.ofNullable<TrainingPlan>(repository.trainingPlan))
        }.observeOn(AndroidSchedulers.mainThread())
    }

    fun updateAdaptation(): Single<AdaptationResult> {
        return planAdaptor.updatePlanForActualDate()
                .map {
                    val status = subscriptionRepository.subscriptionStatus2
                    // An on-hold or paused subscription marks the adaptation as silent. The status
                    // is read when the session arrives, not when updateAdaptation is called.
                    val silent = status.isOnHold || status.isOnPause
                    AdaptationResult(it, silent, it.phase)
                }
    }

    fun savePlan(plan: TrainingPlan): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            repository.trainingPlan = plan
            subscriptionRepository.onTrainingPlanChanged(plan)
            // Always emits true. An exception thrown by either step above is caught by
            // Single.create and emitted as an error instead.
            emitter.onSuccess(true)
        }.observeOn(AndroidSchedulers.mainThread())
    }


}
