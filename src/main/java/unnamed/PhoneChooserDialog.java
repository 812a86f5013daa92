package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.sysabex.biputil.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

/** Asks which of a contact's numbers to chat with, then opens that number's chat. */
public class PhoneChooserDialog {

    private final Activity activity;
    private final List<String> phones = new ArrayList<>();
    private final List<String> jids = new ArrayList<>();

    public PhoneChooserDialog(Activity activity, PermissionManager permissionManager) {
        this.activity = activity;
    }

    /** One number to choose from; kind is the caller's option kind (1: chat). */
    public void addOption(int kind, String phone, String jid) {
        phones.add(phone);
        jids.add(jid);
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(phones.toArray(new String[0]), (dialog, which) -> {
                    String jid = jids.get(which);
                    activity.startActivity(new Intent(activity, com.sysabex.bip.ui.chat.ChatHelper.getChatActivityClass(jid))
                            .putExtra("EXTRA_WITH_JID", jid));
                })
                .show();
    }
}
