/*
 * Carries one Gson-mapped flag, read from the JSON key groupE2eePerformanceActivity, with value
 * equality, hashing and a readable text form.
 */
package com.sysabex.bip.config.entity;

import androidx.camera.camera2.internal.StringTemplates;

import com.google.gson.annotations.SerializedName;

public final class TestParamsConfig {

    @SerializedName("groupE2eePerformanceActivity")
    private final boolean isE2EGroupPerformanceEnabled;

    public final boolean isE2EGroupPerformanceEnabled() {
        return isE2EGroupPerformanceEnabled;
    }

    public final String toString() {
        return StringTemplates.endWithFlag(new StringBuilder("TestParamsConfig(isE2EGroupPerformanceEnabled="), this.isE2EGroupPerformanceEnabled, ')');
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestParamsConfig)) {
            return false;
        }
        return this.isE2EGroupPerformanceEnabled == ((TestParamsConfig) other).isE2EGroupPerformanceEnabled;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the hash
        // equals that of the flag alone.
        return 0 + (this.isE2EGroupPerformanceEnabled ? 1231 : 1237);
    }

    /**
     * Gson can fill the final field by reflection after this runs; the false here is the value
     * left when the key is absent.
     */
    public TestParamsConfig() {
        this.isE2EGroupPerformanceEnabled = false;
    }

}
