/*
 * Shared presenter for screens that show ads. The constructor subscribes to the view model's ads
 * LiveData, and each posted result goes to the view either as ads to show or as an unavailable
 * signal. Native-ad taps and close taps are both logged under the placement tag given at
 * construction, and each then opens the upgrade screen with a fixed source name. Subclasses must
 * still supply onAdRefresh, onAdClosed and onVisibilityChanged.
 */
package com.ralvenix.fwl.screens.mvp;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.annimon.stream.Optional;

import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.screens.ScreenNavigator;

public abstract class AdsBasePresenter<ViewType extends AdsView, ViewModelType extends AdsViewModel>
        extends BasePresenter<ViewType, ViewModelType>
        implements AdScreenPresenter<ViewType>
{
    private final String adPlacementTag;
    
    protected AdsBasePresenter(ScreenNavigator router,
                               ViewType view,
                               Class<? extends ViewModelType> viewModelClass,
                               ViewModelProvider viewModelProvider,
                               LifecycleOwner lifecycleOwner,
                               String adPlacementTag)
    {
        super(router, view, viewModelClass, viewModelProvider);
        viewModel.getAds()
                .observe(lifecycleOwner, this::onAdsResult);

        this.adPlacementTag = adPlacementTag;
    }

    /**
     * A null Optional is handled like an empty one, so each posted value leads to exactly one of
     * the two view callbacks.
     */
    protected void onAdsResult(Optional<AdsPlacement> adsPlacementOption) {
        if (adsPlacementOption != null && adsPlacementOption.isPresent()) {
            view.showAds(adsPlacementOption.get());
        } else {
            view.onAdsUnavailable();
        }
    }

    @Override
    public void onNativeAdShown(String adName) {
        // The adName argument is not used; only the placement tag is logged.
        tracker.logNativeTap(adPlacementTag);
        router.showUpgrade("Native");
    }

    @Override
    public void onCloseTapped() {
        tracker.logCloseTap(adPlacementTag);
        router.showUpgrade("CloseTap");
    }
}
