package o;

import android.content.Intent;

import com.sysabex.bip.ui.main.BiPActivity;

/**
 * The main screen's first intent check: an intent that asks for the contacts page opens that tab (when the screen
 * may start contacts).
 */
public class ActionHandler implements IntentHandler {
    private final BiPActivity activity;
    private final boolean wantToStartContacts;

    public ActionHandler(BiPActivity activity, boolean wantToStartContacts) {
        this.activity = activity;
        this.wantToStartContacts = wantToStartContacts;
    }

    @Override
    public boolean handle(Intent intent) {
        if (wantToStartContacts && "CONTACT_LIST".equals(intent.getStringExtra("EXTRA_OPEN_TAB"))) {
            activity.showRecentsTab(com.sysabex.bip.ui.navigation.NavigationItemType.CONTACT_LIST);
            return true;
        }
        return false;
    }
}
