package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

/** The app's float-to-int rounding (kotlin.math.roundToInt) under an obfuscated library name. */
public final class b {
    private b() {
    }

    public static int y(float value) {
        if (Float.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN value.");
        return Math.round(value);
    }
}
