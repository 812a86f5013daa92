package com.sysabex.bip.imos;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import shared.PushTokenHandler;

public class PushTokenJobIntentService extends JobIntentService {
   public static void enqueueTokenWork(Context context, Intent intent) {
      enqueueWork(context, PushTokenJobIntentService.class, 634, intent);
   }

   @Override
   public final void onHandleWork(Intent intent) {
      PushTokenHandler.handle(intent, this.getApplicationContext());
   }
}
