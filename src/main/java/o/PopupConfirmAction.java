package o;

import com.sysabex.bip.sms.helpers.SmsContactsHelper;
import com.sysabex.bip.sms.ui.activities.SmsSettingsActivity;

/**
 * The default-SMS popup's confirm button: the system's request to make the app the default SMS app, whose answer
 * comes back to the screen under 1111. The row id (701 or 702) that opened the popup is kept but changes nothing:
 * the screen reads the outcome from the system either way.
 */
public final class PopupConfirmAction extends ActionCallback {
    private final SmsSettingsActivity activity;
    private final int itemId;

    public PopupConfirmAction(SmsSettingsActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void sendCall() {
        SmsContactsHelper.openDefaultSmsSettings(activity, 1111);
    }
}
