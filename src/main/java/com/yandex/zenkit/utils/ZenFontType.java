/*
 * Font weights keyed by lowercase style strings, with a reverse lookup from those strings.
 */
package com.yandex.zenkit.utils;

import android.text.TextUtils;

import com.yandex.zenkit.annotation.PublicInterface;

@PublicInterface
public enum ZenFontType {
    LIGHT("light"),
    REGULAR("regular"),
    MEDIUM("medium"),
    BOLD("bold"),
    BOLD_SPARSE("bold-sparse");

    public final String name;

    ZenFontType(String name) {
        this.name = name;
    }

    /**
     * Matches the string field, not the constant name: "bold-sparse" gives BOLD_SPARSE and "BOLD"
     * gives null, as do null, empty or unknown input.
     */
    public static ZenFontType fromString(String s) {
        if (!TextUtils.isEmpty(s)) {
            for (ZenFontType t : values()) {
                if (t.name.equals(s)) {
                    return t;
                }
            }
        }
        return null;
    }
}
