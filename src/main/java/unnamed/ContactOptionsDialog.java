package unnamed;

import android.content.Context;

import com.sysabex.bip.image.AvatarLoader;

/** A contact's picture, big, with the contact's name (a tap on a contact row's picture). */
public class ContactOptionsDialog extends AvatarPreviewDialog {
    public ContactOptionsDialog(Context context, String alias, String jid) {
        super(context, AvatarLoader.getAvatarPath(jid), alias, jid);
    }
}
