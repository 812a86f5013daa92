package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens a page: through the app's own open-url intent when it gave one, else in whatever views web pages. */
public final class UrlOpener {
    private UrlOpener() {
    }

    public static boolean open(Context context, String url, Intent openUrlIntent) {
        if (TextUtils.isEmpty(url)) return false;
        Intent intent = openUrlIntent != null ? new Intent(openUrlIntent) : new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The feed's controller opens pages with the application's context: a new task then.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
