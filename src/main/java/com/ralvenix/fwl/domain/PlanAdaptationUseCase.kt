package com.ralvenix.fwl.domain

import c.a.a.b_2
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.events.PlanAdaptator
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.dal.realm.TrainingPlan
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class PlanAdaptationUseCase {

    private val repository = ConfigRepository
    private val subscriptionRepository by lazy { SubscriptionManager() }
    private val planAdaptor by lazy { PlanAdaptator() }

    fun getCurrentPlan(): Single<b_2<TrainingPlan>> {
        // The plan may be null, so it is wrapped with b_2.e because an RxJava Single cannot emit
        // null.
        return Single.create<b_2<TrainingPlan>> { emitter ->
            emitter.onSuccess(b_2.e<TrainingPlan>(repository.trainingPlan))
        }.observeOn(AndroidSchedulers.mainThread())
    }

    fun updateAdaptation(): Single<AdaptationResult> {
        // Unlike the other methods, this one has no observeOn, so results arrive on the adaptor's
        // scheduler.
        return planAdaptor.updatePlanForActualDate()
                .map {
                    val status = subscriptionRepository.subscriptionStatus
                    val silent = status.isOnHold || status.isOnPause
                    AdaptationResult(it, silent, it.mode)
                }
    }

    fun savePlan(plan: TrainingPlan): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            repository.trainingPlan = plan
            subscriptionRepository.onTrainingPlanChanged(plan)
            emitter.onSuccess(true)
        }.observeOn(AndroidSchedulers.mainThread())
    }


}
