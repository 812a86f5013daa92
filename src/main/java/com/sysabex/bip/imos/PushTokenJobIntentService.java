/*
 * Queues push-token work as a JobIntentService and routes each intent through IntentRouter with
 * the application context.
 */
package com.sysabex.bip.imos;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import o.IntentRouter;

public class PushTokenJobIntentService extends JobIntentService {
   public static void enqueueTokenWork(Context context, Intent intent) {
      // JobIntentService requires every enqueue for one class to use the same job id, here 634.
      enqueueWork(context, PushTokenJobIntentService.class, 634, intent);
   }

   @Override
   public final void onHandleWork(Intent intent) {
      IntentRouter.route(intent, this.getApplicationContext());
   }
}
