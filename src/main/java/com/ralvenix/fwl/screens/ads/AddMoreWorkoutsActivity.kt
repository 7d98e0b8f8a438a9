package com.ralvenix.fwl.screens.ads

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralvenix.fwl.R
import com.ralvenix.fwl.dal.billing.PriceComparison
import com.ralvenix.fwl.dal.billing.SubscriptionProduct
import com.ralvenix.fwl.screens.BaseActivity

/**
 * Home's "add more workouts": more workouts a day come with Premium, so it leads to the upgrade
 * screen, with the yearly plan's price a month once billing (or the last known comparison) has it.
 */
class AddMoreWorkoutsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_more_workouts)
        requireViewById<Button>(R.id.add_more_upgrade).setOnClickListener { showUpgrade("AddMoreWorkouts") }
        val prices = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AdsViewModel::class.java)
        prices.products.observe(this, Observer { showPrice(it) })
        if (!prices.hasProducts()) prices.loadProducts(listOf(SubscriptionProduct.SUBSCRIPTION_YEAR.sku, SubscriptionProduct.SUBSCRIPTION_MONTH.sku))
    }

    /** An unknown price (below zero) isn't shown. */
    private fun showPrice(comparison: PriceComparison) {
        val price = requireViewById<TextView>(R.id.add_more_price)
        price.visibility = if (comparison.greaterPrice.price < 0) View.GONE else View.VISIBLE
        price.text = getString(R.string.add_more_workouts_price, comparison.priceSymbol, comparison.greaterPrice.pricePerMonth, comparison.savingsPercent)
    }
}
