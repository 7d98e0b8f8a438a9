/*
 * Realm record for one day of water intake. It holds a date as a long, a pro flag, a daily limit
 * and the amount consumed, each read and written through plain getters and setters.
 */
package com.ralvenix.fwl.dal.realm;

import io.realm.RealmObject;

public class AquaDaySample extends RealmObject {
    private long date;
    private boolean isPro;
    private int limit;
    private int consume;

    public AquaDaySample() {
    }

    public int getConsume() {
        return consume;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }
}
