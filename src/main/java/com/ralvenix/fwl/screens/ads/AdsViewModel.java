package com.ralvenix.fwl.screens.ads;

import android.arch.lifecycle.k;

import com.ralvenix.fwl.dal.billing.BillingProducts;
import com.ralvenix.fwl.dal.billing.BillingRepository;
import com.ralvenix.fwl.screens.base.BasicViewModel;
import com.ralvenix.fwl.utils.ErrorReporter;

import java.util.List;

public class AdsViewModel extends BasicViewModel {

    private BillingRepository billing = new BillingRepository();
    private k<BillingProducts> products = new k<>();

    public k<BillingProducts> getProducts() {
        return products;
    }

    public boolean hasProducts() {
        return products.a() != null;
    }

    /**
     * Errors only go to ErrorReporter, so products keeps its previous value. The subscription is
     * tracked, so clearDisposables ends a pending fetch.
     */
    public void loadProducts(final List<String> skus) {
        addDisposable(billing.fetchProducts(skus)
                .b(io.b.h.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(products::b, ErrorReporter::report));
    }
}
