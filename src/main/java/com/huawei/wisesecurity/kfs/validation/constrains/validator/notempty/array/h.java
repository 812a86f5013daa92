package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

public final class h {
    private h() {
    }

    /** Kotlin's Char.uppercase(locale) under an obfuscated name: the character as upper-case text in the locale. */
    public static String N(char c, java.util.Locale locale) {
        return String.valueOf(c).toUpperCase(locale);
    }
}
