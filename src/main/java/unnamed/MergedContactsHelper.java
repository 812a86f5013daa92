package unnamed;

import android.content.Context;

import com.sysabex.bip.ui.base.BaseFragmentActivity;

/** The contact and service lists' card requests, sent by the screen's chat service (vcard-temp). */
public class MergedContactsHelper implements VcardUpdateHelper {

    private final Context context;

    public MergedContactsHelper(Context context) {
        this.context = context;
    }

    @Override
    public void requestUpdate(String jid) {
        try {
            ((BaseFragmentActivity) context).getChatService().a(jid, 0);
        } catch (IllegalStateException notBoundYet) {
            // the screen's chat service is not bound yet: the row asks again when it is bound next
            com.sysabex.bip.logger.AppLogger.warn("MergedContactsHelper", "card of " + jid + ": " + notBoundYet.getMessage());
        }
    }
}
