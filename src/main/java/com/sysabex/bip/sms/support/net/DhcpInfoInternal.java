package com.sysabex.bip.sms.support.net;

/**
 * Has no state. Its only member is the throwing toString below.
 */
public final class DhcpInfoInternal {

    // Always fails with a NullPointerException.
    @Override
    public final String toString() {
        throw null;
    }
}
