/*
 * Carries the same five fields as PostDowngradeUser: user id, subscription level, payment source,
 * payment date and month count. They are stored as the constructor receives them and exposed
 * through matching getters and setters.
 */
package com.quamevio.sdk.api.models.post;

public class PostUpgradeUser {
    private int user_id;
    private int sub_level;
    private String pay_source;
    private String pay_date;
    private int months;

    /**
     * userId, subLevel and numMonths are all ints, so passing them out of order compiles without
     * error and fills the wrong fields.
     */
    public PostUpgradeUser(int userId, int subLevel, String paySource, String payDate, int numMonths) {
        this.user_id = userId;
        this.sub_level = subLevel;
        this.pay_source = paySource;
        this.pay_date = payDate;
        this.months = numMonths;
    }

    public int getMonths() {
        return months;
    }

    public String getPay_date() {
        return pay_date;
    }

    public String getPay_source() {
        return pay_source;
    }

    public int getSub_level() {
        return sub_level;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setMonths(int numMonths) {
        this.months = numMonths;
    }

    public void setPay_date(String payDate) {
        this.pay_date = payDate;
    }

    public void setPay_source(String paySource) {
        this.pay_source = paySource;
    }

    public void setSub_level(int subLevel) {
        this.sub_level = subLevel;
    }

    public void setUser_id(int userId) {
        this.user_id = userId;
    }
}
