package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

/**
 * The decoder of the app's hidden strings (a key and a table of encoded chunks). Hidden strings are not decoded in this
 * build: a call refuses.
 */
public final class i {
    private i() {
    }

    public static String v(long key, String[] chunks) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
