/*
 * Converts Play billing product details into numbers: ISO-8601 subscription periods into
 * approximate days or whole months, micro-unit amounts into decimal prices, and a pair of details
 * into a PriceComparison that uses the lesser product's currency symbol.
 */
package com.ralvenix.fwl.dal.billing;

import com.android.billingclient.api.SkuDetails;
import com.ralvenix.fwl.utils.RemoteLogger;

import java.util.Currency;

import org.joda.time.Period;

public class ProductPriceHelper {
    private static final ProductPriceHelper INSTANCE = new ProductPriceHelper();

    private ProductPriceHelper() {
    }

    public static int getDurationInDays(SkuDetails skuDetails) {
        Period periodData = Period.parse(skuDetails.getSubscriptionPeriod());
        // Uses fixed lengths of 7, 30 and 365 days, so "P1M" gives 30 and "P1Y" gives 365.
        return periodData.getWeeks() * 7 + periodData.getMonths() * 30 + periodData.getYears() * 365;
    }

    public static int getPeriodDays(Period p) {
        return p.getWeeks() * 7 + p.getMonths() * 30 + p.getYears() * 365;
    }

    /**
     * Yields the millisecond field of the parsed period; a parse failure is logged and 0 is
     * returned instead of the exception propagating.
     */
    public static int parseMillis(String period) {
        int millis = 0;
        try {
            millis = Period.parse(period).getMillis();
        }
        catch (Exception ex) {
            RemoteLogger.logThrowable(ex);
        }
        return millis;
    }

    public static int getDurationInMonths(SkuDetails skuDetails) {
        Period periodData = Period.parse(skuDetails.getSubscriptionPeriod());
        // Weeks are not counted, so "P1Y" gives 12 and "P1W" gives 0.
        return periodData.getMonths() + periodData.getYears() * 12;
    }

    public static double getPrice(SkuDetails skuDetails) {
        // Micros are millionths of the currency unit, so 4990000 becomes 4.99.
        return skuDetails.getPriceAmountMicros() / 1000000d;
    }

    public static ProductPriceHelper getInstance() {
        return INSTANCE;
    }

    public PriceComparison createPriceComparison(SkuDetails lesserDetails, SkuDetails longerDetails) throws Exception {
        float lesserPrice = (float)  lesserDetails.getPriceAmountMicros()  / 1000000f ;
        float longerPrice = (float)  longerDetails.getPriceAmountMicros()  / 1000000f ;
        // The symbol comes only from the lesser product's currency code and is rendered for the
        // default locale; an unknown code makes Currency.getInstance throw.
        String sym1 = Currency.getInstance(lesserDetails.getPriceCurrencyCode()).getSymbol();
        return new PriceComparison(
                new PriceComparison.PeriodPrice(
                        lesserPrice, ProductPriceHelper.getDurationInMonths(lesserDetails)),
                new PriceComparison.PeriodPrice(
                        longerPrice, ProductPriceHelper.getDurationInMonths(longerDetails)),
                sym1
        );
    }
}
