package com.ralvenix.fwl.dal.ads

import com.annimon.stream.Optional
import com.appodeal.ads.Appodeal
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import io.reactivex.Single

/**
 * Whether a placement has an ad to show: only to a basic account, while ads are on in the config
 * and the ad network has one loaded; native placements end in "Native", the others are full-screen.
 */
class AdsInteractor {

    fun checkAds(placement: String): Single<Optional<AdsPlacement>> = Single.fromCallable {
        val type = if (placement.endsWith("Native")) Appodeal.NATIVE else Appodeal.INTERSTITIAL
        if (SubscriptionManager().isBasicAccount2 && ConfigRepository.appodealConfig.getAvalable() &&
            Appodeal.canShow(type, placement)) Optional.of(AdsPlacement(placement)) else Optional.empty()
    }
}
