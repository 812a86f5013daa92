/*
 * A pass-through step in a group-setting request's answer stream: it logs which setting changed
 * and hands the answer on unchanged, so later steps see the server's own answer.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Function;

/** A group setting the server took (2: only-admins-send "ocs", 3: add-only "aom"): logged, the answer goes on. */
public final class GroupSettingMappers implements Function {
    public final GroupChatManager manager;
    public final String groupJid;
    public final boolean value;
    public final int selector;

    public GroupSettingMappers(GroupChatManager manager, String groupJid, boolean value, int selector) {
        this.manager = manager;
        this.groupJid = groupJid;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public Object apply(Object answer) {
        // Any selector other than 2 is logged as aom, e.g. selector 3 with value true for group g
        // logs aom=true set for g.
        AppLogger.info("GroupChatManager", (selector == 2 ? "ocs" : "aom") + "=" + value + " set for " + groupJid);
        return answer;
    }
}
