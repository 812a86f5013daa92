package o;

import com.sysabex.bip.sms.helpers.SmsContactsHelper;
import com.sysabex.bip.sms.ui.activities.SmsSettingsActivity;

/**
 * The default-SMS popup's "Not now" (selector 0, its only use): nothing changes, so the two switches the user turned
 * show the stored state again.
 */
public final class PopupDismissAction extends ActionCallback {
    private final SmsSettingsActivity activity;

    public PopupDismissAction(SmsSettingsActivity activity, int selector) {
        this.activity = activity;
    }

    @Override
    public void sendCall() {
        activity.updateItemChecked(702, SmsContactsHelper.isBipDefaultSmsProvider());
        activity.updateItemChecked(701, activity.useBipForSms);
    }
}
