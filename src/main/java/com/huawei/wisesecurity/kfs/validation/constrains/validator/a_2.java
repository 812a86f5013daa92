package com.huawei.wisesecurity.kfs.validation.constrains.validator;

/** The app's pending call-ended reason under an obfuscated library name: set while a call's end is to be explained. */
public final class a_2 {
    private a_2() {
    }

    /** The reason the last call ended, until the call-ended screen has shown it (null: nothing to show). */
    public static Integer d_3;

    /** Kotlin's checkNotNull under an obfuscated name: the text itself, or an exception when it is null. */
    public static String q(String text) {
        if (text == null) {
            throw new NullPointerException("null cannot be cast to non-null type kotlin.String");
        }
        return text;
    }
}
