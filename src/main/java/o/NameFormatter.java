package o;

import android.content.Context;

import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.data.util.JidUtils;

/** A user's name as the app shows it, from their number or JID (the number alone when no name is known). */
public final class NameFormatter {
    private NameFormatter() {
    }

    public static String format(Context context, String msisdnOrJid) {
        if (msisdnOrJid == null) {
            return "";
        }
        String jid = msisdnOrJid.contains("@") ? msisdnOrJid : msisdnOrJid + JidUtils.domainSuffix();
        return ChatHelper.getDisplayName(context, jid);
    }
}
