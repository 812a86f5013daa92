/*
 * Immutable, Serializable request with a single phone number, which Gson writes under the key
 * number; the value passes through NullChecks before it is stored.
 */
package com.sysabex.entities.Imos.request;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.io.Serializable;

public final class NormalizedUserRequestBean implements Serializable {
    @SerializedName("number")
    private final String number;

    public NormalizedUserRequestBean(String number) {
        NullChecks.checkNotNullParameter(number, "number");
        this.number = number;
    }

    public final String getNumber() {
        return number;
    }
}
