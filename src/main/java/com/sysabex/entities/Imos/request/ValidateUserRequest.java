/*
 * Immutable, Serializable request that pairs a phone number with two SIM strings, simMcc and
 * simMnc, which Gson writes under the keys msisdn, mcc and mnc. All three strings pass through
 * NullChecks in the constructor before they are stored, and each has only a getter.
 */
package com.sysabex.entities.Imos.request;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.io.Serializable;

public final class ValidateUserRequest implements Serializable {
    @SerializedName("msisdn")
    private final String phoneNumber;

    @SerializedName("mcc")
    private final String simMcc;

    @SerializedName("mnc")
    private final String simMnc;

    public ValidateUserRequest(String phoneNumber, String simMcc, String simMnc) {
        NullChecks.checkNotNullParameter(phoneNumber, "phoneNumber");
        NullChecks.checkNotNullParameter(simMcc, "simMcc");
        NullChecks.checkNotNullParameter(simMnc, "simMnc");
        this.phoneNumber = phoneNumber;
        this.simMcc = simMcc;
        this.simMnc = simMnc;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getSimMcc() {
        return simMcc;
    }

    public final String getSimMnc() {
        return simMnc;
    }
}
