package com.sysabex.bip.voip.registration;

import com.sysabex.bip.R;

/** The call settings server's network-to-app error codes and their messages (the tree names none: every code is the generic one). */
public enum Net2AppErrorTypes {
    GENERIC(0, R.string.generic_error_popup, null);

    private final int code;
    private final int errorMsg;
    private final Integer addPrefix;

    Net2AppErrorTypes(int code, int errorMsg, Integer addPrefix) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.addPrefix = addPrefix;
    }

    public static Net2AppErrorTypes getErrorTypeByCode(int code) {
        for (Net2AppErrorTypes type : values()) {
            if (type.code == code) return type;
        }
        return GENERIC;
    }

    public int getErrorMsg() {
        return errorMsg;
    }

    /** The postfix string formatted into the message, or null when the message is used as it is. */
    public Integer getAddPrefix() {
        return addPrefix;
    }
}
