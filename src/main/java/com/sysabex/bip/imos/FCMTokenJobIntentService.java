/*
 * A JobIntentService whose enqueue queues an intent and whose onHandleWork passes it, with the
 * application context, to IntentRouter.route.
 */
package com.sysabex.bip.imos;

import android.content.Context;
import android.content.Intent;
import androidx.core.app.JobIntentService;

import o.IntentRouter;

public class FCMTokenJobIntentService extends JobIntentService {
    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueue(Context context, Intent work) {
        // JobIntentService requires one fixed job id per service class, so 634 must match on every
        // enqueue into this class.
        enqueueWork(context, FCMTokenJobIntentService.class, 634, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        IntentRouter.route(intent, getApplicationContext());
    }
}
