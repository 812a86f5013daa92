package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

/** The own account's number, under the name the emergency screens use (see {@link d#t()}). */
public final class PhoneNumberHelper {
    private PhoneNumberHelper() {
    }

    public static String getOwnNumber() {
        return d.t();
    }
}
