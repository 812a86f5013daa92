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

    /** Whether the other side of a call offers a feature ("hold", "dtmf"): it names it in its call parameters. */
    public static boolean S(String feature, org.linphone.core.CallParams params) {
        return params != null && params.getCustomHeader(feature) != null;
    }

    /** The call parameters, handed on unchanged (nothing reads more from them here). */
    public static org.linphone.core.CallParams O(org.linphone.core.CallParams params) {
        return params;
    }
}
