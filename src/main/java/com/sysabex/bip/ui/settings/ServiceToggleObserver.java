/*
 * Reverts the service switch when the server update fails: on error it sets item 801 in
 * SysabexSettingsActivity to the opposite of the requested value.
 */
package com.sysabex.bip.ui.settings;

import o.BaseObserver;

import org.jivesoftware.smack.packet.Packet;

final class ServiceToggleObserver extends BaseObserver<Packet> {
    private boolean checked;
    private SysabexSettingsActivity activity;
    private int itemId;


    ServiceToggleObserver(SysabexSettingsActivity activity, boolean isChecked) {
        this.activity = activity;
        this.itemId = 801;
        this.checked = isChecked;
    }

    @Override
    public final void onError(Throwable t) {
        activity.updateItemChecked(itemId, !checked);
    }
}
