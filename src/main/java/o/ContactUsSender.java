package o;

import android.content.Intent;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.settings.NumberForContactUsActivity;
import com.sysabex.biputil.PreferenceHelper;

/**
 * "Reach us": the number the user leaves goes to the support address (the setting contact_us_mail, as Contact us
 * uses it) through the user's mail app, with the screen's subject; the screen closes once the mail app returns (113).
 */
public final class ContactUsSender {
    public static final int REQUEST_SEND = 113;

    private ContactUsSender() {
    }

    public static void send(String countryCode, String phoneNumber, NumberForContactUsActivity activity, String subject) {
        Intent mail = new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{PreferenceHelper.getPreferences(activity).getString("contact_us_mail", "")})
                .putExtra(Intent.EXTRA_SUBJECT, subject == null ? activity.getString(R.string.reach_us_title) : subject)
                .putExtra(Intent.EXTRA_TEXT, phoneNumber + " (" + countryCode + ")");
        activity.startActivityForResult(Intent.createChooser(mail, activity.getString(R.string.reach_us_title)), REQUEST_SEND);
    }
}
