/*
 * Carries a login id as a Gson-serialized request body and compares instances by that id.
 */
package com.sysabex.bip.crypto.data;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class TokenRequest {
    @SerializedName("loginId")
    private final String loginId;

    /**
     * Rejects a null loginId, which lets hashCode call loginId.hashCode with no null check.
     */
    public TokenRequest(String loginId) {
        NullChecks.checkNotNullParameter(loginId, "loginId");
        this.loginId = loginId;
    }

    @Override
    public final String toString() {
        // For the id abc this produces TokenRequest(loginId=abc).
        return androidx.compose.animation.DataClassHelpers.endWith(new StringBuilder("TokenRequest(loginId="), this.loginId, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenRequest) || !NullChecks.areEqual(this.loginId, ((TokenRequest) other).loginId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.loginId.hashCode();
    }
}
