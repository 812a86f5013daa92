package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.sql.MessageContext;

/** The app's jid helpers under an obfuscated library name. */
public final class e {
    private e() {
    }

    /** The MessageContext value of a jid: group, broadcast, service, else one-to-one. */
    public static int y(String jid) {
        if (JidUtils.isGroupJid(jid)) {
            return MessageContext.GROUP.getValue();
        }
        if (JidUtils.isBroadcastJid(jid)) {
            return MessageContext.BROADCAST.getValue();
        }
        if (JidUtils.isServiceJid(jid)) {
            return MessageContext.SERVICE.getValue();
        }
        return MessageContext.NORMAL.getValue();
    }
}
