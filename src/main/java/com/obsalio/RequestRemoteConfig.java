/*
 * Request for the remote-config get path that carries one version string, written by Gson under
 * the key rcv, and names ResponseRemoteConfig as its response class.
 */
package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class RequestRemoteConfig extends RequestBase {
    @Expose
    @SerializedName("rcv")
    private final String remoteConfigVersion;

    public RequestRemoteConfig(String remoteConfigVersion) {
        // Rejects a null version before the super call runs, so no RequestBase is ever built
        // without one.
        NullChecks.checkNotNullParameter(remoteConfigVersion, "remoteConfigVersion");
        super(3);
        this.remoteConfigVersion = remoteConfigVersion;
    }

    @Override
    public Class<? extends ResponseBase> getResponseClass() {
        return ResponseRemoteConfig.class;
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String path() {
        return "/remote-config/get";
    }
}
