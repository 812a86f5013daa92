package unnamed;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.R;
import com.sysabex.biputil.PreferenceHelper;

/**
 * Sends the Contact us form through the user's mail app: to the contact address (the setting contact_us_mail; the
 * address is not in the tree), the kind (suggestion or complaint) as subject, the message and the uploaded logs' address.
 */
public final class ContactUsReporter {
    private ContactUsReporter() {
    }

    public static void send(Context context, String logUrl, String message, boolean isSuggestion) {
        Intent mail = new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{PreferenceHelper.getPreferences(context).getString("contact_us_mail", "")})
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(isSuggestion ? R.string.contact_suggestion : R.string.contact_complaint))
                .putExtra(Intent.EXTRA_TEXT, message + "\n\n" + logUrl);
        context.startActivity(Intent.createChooser(mail, context.getString(R.string.contact_title))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
