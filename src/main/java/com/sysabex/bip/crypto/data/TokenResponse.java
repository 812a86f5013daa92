/*
 * Receives a token and a url from JSON through Gson field mapping, since no constructor sets them,
 * and compares instances by both fields.
 */
package com.sysabex.bip.crypto.data;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class TokenResponse {
    @SerializedName("token")
    private String token;
    @SerializedName("url")
    private String url;

    public final String getToken() {
        return this.token;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("TokenResponse(token=");
        stringBuilder.append(this.token);
        stringBuilder.append(", url=");
        return androidx.compose.animation.DataClassHelpers.endWith(stringBuilder, this.url, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenResponse)) {
            return false;
        }
        TokenResponse tokenResponse = (TokenResponse) other;
        // areEqual compares values while allowing null, so two responses whose fields are both
        // null are equal.
        if (!NullChecks.areEqual(this.token, tokenResponse.token) || !NullChecks.areEqual(this.url, tokenResponse.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Requires both fields to be non-null. The hash is url's hash plus 31 times token's hash;
        // for example, a token hash of 2 and a url hash of 5 give 67.
        return this.url.hashCode() + (this.token.hashCode() * 31);
    }
}
