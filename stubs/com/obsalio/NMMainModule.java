// Stand-in for the Obsalio SDK's NMMainModule (the SDK is not served by any registry): the SDK's entry that sets up
// its dependency graph. This plain stand-in keeps the application context
// the SDK's pieces are built on and builds their graph (ObsalioKoinJavaComponent).
package com.obsalio;

import android.content.Context;

public final class NMMainModule {
    private static volatile Context appContext;

    private NMMainModule() {
    }

    public static void initializeDI(Context context) {
        appContext = context.getApplicationContext();
        ObsalioKoinJavaComponent.start(appContext);
    }

    /** The application context given to initializeDI, or null before it ran. */
    public static Context getContext() {
        return appContext;
    }
}
