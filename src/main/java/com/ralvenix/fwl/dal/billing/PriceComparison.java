/*
 * Holds two prices, each with its billing period, plus a currency symbol, and works out how much
 * cheaper per month the greater entry is than the lesser one; the nested PeriodPrice turns a total
 * into the per-month amount that getSavingsPercent compares.
 */
package com.ralvenix.fwl.dal.billing;

public class PriceComparison {
    private final PeriodPrice lesserPrice;
    private final PeriodPrice greaterPrice;
    private final String priceSymbol;

    public PriceComparison(PeriodPrice lesserPrice, PeriodPrice greaterPrice, String priceSymbol) {
        this.lesserPrice = lesserPrice;
        this.greaterPrice = greaterPrice;
        this.priceSymbol = priceSymbol;
    }

    /**
     * The percent is relative to the lesser entry's monthly price: lesser 10 over 1 month and
     * greater 60 over 12 months give (10 - 5) * 100 / 10 = 50.
     */
    public float getSavingsPercent() {
        return (lesserPrice.getPricePerMonth() - greaterPrice.getPricePerMonth())*100f
                /lesserPrice.getPricePerMonth();
    }

    public PeriodPrice getGreaterPrice() {
        return greaterPrice;
    }

    public PeriodPrice getLesserPrice() {
        return lesserPrice;
    }

    public String getPriceSymbol() {
        return priceSymbol;
    }

    @Override
    public String toString() {
        return PriceComparison.class.getSimpleName()
                + '@' + Integer.toHexString(hashCode())
                + '{' + "lesserPrice=" + lesserPrice
                + ", greaterPrice=" + greaterPrice
                + ", priceSymbol='" + priceSymbol + '\''
                + '}';
    }

    public static class PeriodPrice {
        public final float price;
        final int periodInMonths;

        public PeriodPrice(float price, int periodInMonths) {
            this.price = price;
            this.periodInMonths = periodInMonths;
        }

        /**
         * A period of zero or less counts as one month, so the whole price comes back; 60 over 12
         * months gives 5.
         */
        public float getPricePerMonth () {
            return periodInMonths <= 0 ? price : price / periodInMonths;
        }

        @Override
        public String toString() {
            return PeriodPrice.class.getSimpleName()
                    + '@' + Integer.toHexString(hashCode())
                    + '{' + "price=" + price
                    + ", periodInMonths=" + periodInMonths
                    + '}';
        }
    }

}
