// Stand-in for the Obsalio SDK's FCM token source (the SDK is not served by any registry): built on the context the
// FCM provider component runs on.
package fcm.provider.component;

import android.content.Context;

public final class ImageItemsCollector {
    public final Context context;

    public ImageItemsCollector(Context context) {
        this.context = context;
    }
}
