/*
 * Gson model for a purchase reply: a list of long values taken from the transactions key, plus an
 * optional status code.
 */
package com.ralvenix.fwl.dal.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseResponse {
    @SerializedName("transactions")
    private List<Long> purchaseHashes;
    private Integer status;

    public List<Long> getPurchaseHashes() {
        return purchaseHashes;
    }

    /**
     * A missing status counts as success, and so does 0; any other code is a failure.
     */
    public boolean isSuccess() {
        return status == null || status == 0;
    }

}
