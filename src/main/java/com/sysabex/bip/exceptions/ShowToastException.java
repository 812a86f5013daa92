package com.sysabex.bip.exceptions;

import com.sysabex.bip.BipApplication;

/**
 * Thrown when an error should be shown to the user as a toast.
 */
public final class ShowToastException extends Exception {

    public ShowToastException(final String detailMessage) {
        super(detailMessage);
    }

    public ShowToastException(int detailMessageResId) {
        super(BipApplication.getBipApplication().getString(detailMessageResId));
    }
}
