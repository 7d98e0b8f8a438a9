/*
 * Loads subscription price comparisons for a list of SKUs and publishes them to observers through
 * LiveData. The load runs on the io scheduler, delivers on the main thread and is registered with
 * the base class's disposables.
 */
package com.ralvenix.fwl.screens.ads;

import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.dal.billing.PriceComparison;
import com.ralvenix.fwl.dal.billing.SubscriptionDetailsLoader;
import com.ralvenix.fwl.screens.mvp.BaseViewModel;
import com.ralvenix.fwl.utils.RemoteLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AdsViewModel extends BaseViewModel {

    private SubscriptionDetailsLoader billing = new SubscriptionDetailsLoader();
    private MutableLiveData<PriceComparison> products = new MutableLiveData<>();

    public MutableLiveData<PriceComparison> getProducts() {
        return products;
    }

    public boolean hasProducts() {
        // Becomes true once any load has delivered; stays false while loading or after a failure,
        // which is only logged.
        return products.getValue() != null;
    }

    public void loadProducts(final List<String> skus) {
        addDisposable(billing.loadPriceComparison(skus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products::setValue, RemoteLogger::logThrowable));
    }
}
