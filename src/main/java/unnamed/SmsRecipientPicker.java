package unnamed;

import android.app.Activity;

import com.sysabex.biputil.permission.PermissionManager;

/** Lets the user pick one of a contact's numbers (PhoneChooserDialog) under the names the forward rows call. */
public class SmsRecipientPicker extends PhoneChooserDialog {
    public SmsRecipientPicker(Activity activity, PermissionManager permissionManager) {
        super(activity, permissionManager);
    }

    /** Adds a number (kind, phone, its jid). */
    public void a(int kind, String phone, String jid) {
        addOption(kind, phone, jid);
    }

    /** Shows the numbers. */
    public void a() {
        show();
    }
}
