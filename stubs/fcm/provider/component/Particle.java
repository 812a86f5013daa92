// Stand-in for the Obsalio SDK's FCM push provider component (the SDK is not served by any registry): what
// NMFCMProviderInitializer registers with the SDK, on the application context and its token source.
package fcm.provider.component;

import android.content.Context;

public final class Particle {
    public Context context;
    public ImageItemsCollector collector;
}
