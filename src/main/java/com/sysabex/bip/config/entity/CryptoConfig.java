/*
 * Gson-mapped configuration holding a visibility flag, a version string, a whitelist set and a ttl
 * value. It provides value-style toString, equals and hashCode over all four fields. The
 * no-argument constructor supplies defaults, which stay in place for any key absent from the JSON.
 */
package com.sysabex.bip.config.entity;

import androidx.camera.camera2.internal.StringTemplates;
import androidx.compose.animation.DataClassHelpers;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.util.Set;

import kotlin.collections.EmptySet;

public final class CryptoConfig {
    @SerializedName("visibility")
    private final boolean visibility;

    @SerializedName("version")
    private final String version;

    @SerializedName("whitelist")
    private final Set<String> whitelist;

    /**
     * The JSON key is ttl, while the field and its getter use the name cacheTimeMinutes.
     */
    @SerializedName("ttl")
    private final long cacheTimeMinutes;

    public CryptoConfig() {
        // The defaults are not visible, an empty version, the shared empty set and zero.
        EmptySet set = EmptySet.INSTANCE;
        visibility = false;
        version = "";
        whitelist = set;
        cacheTimeMinutes = 0L;
    }

    public final long getCacheTimeMinutes() { return cacheTimeMinutes; }

    public final String getVersion() { return version; }

    public final boolean getVisibility() { return visibility; }

    public final Set getWhitelist() { return whitelist; }

    public String toString() {
        StringBuilder sb = new StringBuilder("CryptoConfig(visibility=");
        sb.append(visibility);
        sb.append(", version=");
        sb.append(version);
        sb.append(", whitelist=");
        sb.append(whitelist);
        sb.append(", cacheTimeMinutes=");
        return StringTemplates.endWithNumber(sb, this.cacheTimeMinutes, ')');
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so visibility
        // enters the hash the same way a boxed Boolean would.
        int hashCode = DataClassHelpers.hashStep(version, (visibility ? 1231 : 1237) * 31, 31);
        // The long is folded by XORing its high and low 32 bits, as Long.hashCode does. For
        // example, a ttl of 0 adds 0.
        return ((whitelist.hashCode() + hashCode) * 31) + ((int) (cacheTimeMinutes ^ (cacheTimeMinutes >>> 32)));
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CryptoConfig)) return false;
        CryptoConfig cryptoConfig = (CryptoConfig) obj;
        if (visibility != cryptoConfig.visibility) return false;
        // Equality checks the same four fields that hashCode combines, so equal configs always
        // produce the same hash.
        if (!NullChecks.areEqual(version, cryptoConfig.version)) return false;
        if (!NullChecks.areEqual(whitelist, cryptoConfig.whitelist)) return false;
        return cacheTimeMinutes == cryptoConfig.cacheTimeMinutes;
    }
}
