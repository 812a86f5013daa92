package com.sysabex.bip.data;

import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.IQ;

import java.util.Collections;

/**
 * Presenter chain steps: 19 once the connection state is in, the E2E IQ goes out and its first answer
 * comes back; 20 the export settings, one at a time.
 */
public final class ServiceDataMapper implements Function {
    public final Object owner;
    public final Object value;
    public final int selector;

    public ServiceDataMapper(Object owner, Object value, int selector) {
        this.owner = owner;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 19:
                return ((MessagingPresenter) owner).sendIq((IQ) value).firstOrError();
            case 20:
                return item instanceof Iterable ? item : Collections.singletonList(item);
            default:
                return item;
        }
    }
}
