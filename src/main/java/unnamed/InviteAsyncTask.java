/*
 * Builds, off the main thread, the intent that shares the app's recommendation text, then starts
 * it from the activity back on the main thread. The activity is held weakly, so a screen that is
 * gone or finishing gets no intent started.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.sysabex.bip.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Hands the invite text on to the app that sends it, by the invite screens' codes: 11 an e-mail to the given
 * addresses, 12 Twitter, 13 Facebook (their app when it is installed, else the share chooser).
 */
public class InviteAsyncTask extends AsyncTask<String, Void, Intent> {
    public static final int MAIL = 11;
    public static final int TWITTER = 12;
    public static final int FACEBOOK = 13;

    private final int type;
    private final WeakReference<Activity> activity;
    private final List<String> recipients;
    private final String text;

    public InviteAsyncTask(int type, Activity activity, List<String> recipients) {
        this.type = type;
        this.activity = new WeakReference<>(activity);
        this.recipients = recipients;
        // The text is formatted at construction, on the caller's thread, while a strong reference
        // to the activity is still in hand; the app name fills the string's placeholder.
        this.text = activity.getString(R.string.recommend_share_text, activity.getString(R.string.app_name));
    }

    @Override
    protected Intent doInBackground(String... unused) {
        Activity host = activity.get();
        if (host == null) {
            // A null intent makes onPostExecute do nothing.
            return null;
        }
        if (type == MAIL) {
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text);
            if (recipients != null) {
                mail.putExtra(Intent.EXTRA_EMAIL, recipients.toArray(new String[0]));
            }
            return mail;
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // Any type other than FACEBOOK reaching here, TWITTER included, uses the Twitter package.
        String app = type == FACEBOOK ? "com.facebook.katana" : "com.twitter.android";
        // A launch intent exists only when the package is installed, and then the share goes
        // straight to that app.
        if (host.getPackageManager().getLaunchIntentForPackage(app) != null) {
            return share.setPackage(app);
        }
        return Intent.createChooser(share, null);
    }

    @Override
    protected void onPostExecute(Intent intent) {
        Activity host = activity.get();
        if (intent != null && host != null && !host.isFinishing()) {
            host.startActivity(intent);
        }
    }
}
