package com.sysabex.bip.ui.firststart.otp;

import com.sysabex.bip.e2e.CallAction;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * Stateless steps of the presenter's chains: 25 an E2E switch-on update means "on", 26 a feature map
 * means "on" when any feature in it is on, 27 the E2E key upload state means "keys sent", 28 a failed
 * old-data request ends quietly so the next one runs.
 */
public final class OtpFunctions implements Function {
    public final int selector;

    public OtpFunctions(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object value) {
        switch (selector) {
            case 25:
                return Boolean.TRUE;
            case 26:
                return value instanceof Map && ((Map<?, ?>) value).containsValue(Boolean.TRUE);
            case 27:
                return value == CallAction.SENT;
            case 28:
                return Observable.empty();
            default:
                return value;
        }
    }
}
