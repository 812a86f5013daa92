/*
 * Applies the server's stored preference to the settings screen. For each key/value map in the
 * received KeyValueIQ whose "key" is "21", it sets serviceEnabled from a value of 0 or 1 and
 * rebuilds the list so the switch matches. Errors are ignored, so the screen keeps its current
 * state.
 */
package com.sysabex.bip.ui.settings;

import java.util.Map;

import o.BaseObserver;
import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;

import org.jivesoftware.smack.packet.Packet;

final class SettingsSyncObserver extends BaseObserver {
    private int itemKey;
    private SysabexSettingsActivity activity;

    SettingsSyncObserver(SysabexSettingsActivity activity) {
        this.activity = activity;
        this.itemKey = 21;
    }


    @Override
    public final void onNext(Object object) {
        Packet packet = (Packet) object;
        for (Map<String, String> entry : ((KeyValueIQ) packet).items) {
            if(String.valueOf(itemKey).equals(entry.get("key"))) {
                // parseInt throws NumberFormatException for a missing or non-numeric value; any
                // number other than 0 or 1 leaves serviceEnabled as it was, but the list is still
                // rebuilt.
                switch (Integer.parseInt(entry.get("value"))) {
                    case 0:
                        activity.serviceEnabled = false;
                        break;
                    case 1:
                        activity.serviceEnabled = true;
                        break;
                }
                activity.setupRecyclerView();
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
    }
}
