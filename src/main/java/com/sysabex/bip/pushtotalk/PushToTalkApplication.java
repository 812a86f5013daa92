/*
 * Keeps a static handle to the Application instance, set in onCreate and replaceable through
 * setContext, for code such as AudioService that has no Context of its own.
 */
package com.sysabex.bip.pushtotalk;

import android.app.Application;
import android.content.Context;

public class PushToTalkApplication extends Application {

    static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        PushToTalkApplication.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
