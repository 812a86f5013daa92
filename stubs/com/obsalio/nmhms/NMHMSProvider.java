// Stand-in for the Obsalio SDK's HMS push provider component (the SDK is not served by any registry): what
// NMHMSProviderInitializer registers with the SDK, on the application context.
package com.obsalio.nmhms;

import android.content.Context;

public final class NMHMSProvider {
    public final Context context;

    public NMHMSProvider(Context context) {
        this.context = context;
    }
}
