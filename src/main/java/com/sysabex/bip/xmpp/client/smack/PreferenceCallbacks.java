/*
 * Logs the server's answer to a change of one preference along with its numeric key and value,
 * e.g. key 5 and value 1 log preference 5=1 set: followed by the answer.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** The server took a preference (key/value): logged. */
public final class PreferenceCallbacks implements Consumer {
    public final IqManager manager;
    public final int key;
    public final int value;

    public PreferenceCallbacks(IqManager manager, int key, int value) {
        this.manager = manager;
        this.key = key;
        this.value = value;
    }

    @Override
    public void accept(Object answer) {
        AppLogger.info("IqManager", "preference " + key + "=" + value + " set: " + answer);
    }
}
