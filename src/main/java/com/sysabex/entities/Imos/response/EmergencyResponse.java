/*
 * Immutable answer holding a transaction ID and a validity flag, with Gson names set for both
 * fields.
 */
package com.sysabex.entities.Imos.response;

import com.google.gson.annotations.SerializedName;

public final class EmergencyResponse {
    /**
     * Gson reads and writes this flag under the JSON key "valid", not the field name.
     */
    @SerializedName("valid")
    private final boolean isValid;
    @SerializedName("txnID")
    private final String txnID;

    public EmergencyResponse(String txnID, boolean isValid) {
        this.txnID = txnID;
        this.isValid = isValid;
    }

    public String getTxnID() {
        return txnID;
    }

    public boolean isValid() {
        return isValid;
    }
}
