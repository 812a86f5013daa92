/*
 * An IntentService that passes each queued intent, together with the application context, to
 * IntentRouter on the service's worker thread. The worker name given to the superclass is produced
 * by decode.
 */
package com.sysabex.bip.imos;

import android.app.IntentService;
import android.content.Intent;

import o.IntentRouter;

public class PushTokenIntentService extends IntentService {
   private static int stepResult = 1;
   private static long decodeKey = 7839624735129819743L;
   private static int stepBase;

   public PushTokenIntentService() {
      // IntentService takes this string as the name of its worker thread.
      super(decode(new char[]{}).intern());
   }

   @Override
   protected void onHandleIntent(Intent intent) {
      int step = stepBase + 33;
      stepResult = step % 128;
      // The application context is passed because it outlives this service, and IntentService
      // stops itself once its queue is empty.
      IntentRouter.route(intent, this.getApplicationContext());
      step = stepBase + 67;
      stepResult = step % 128;
   }

   // Decodes an obfuscated string; the first element is the mask for the rest.
   private static String decode(char[] encoded) {
      int step = stepBase + 5;
      stepResult = step % 128;
      char mask;
      int length;
      if (step % 2 != 0) {
         mask = encoded[0];
         length = encoded.length - 1;
      } else {
         mask = encoded[0];
         length = encoded.length + 1;
      }

      char[] chars = new char[length];
      step = stepBase + 103;
      stepResult = step % 128;
      int index = 1;
      while (index < encoded.length) {
         int innerStep = stepResult + 27;
         stepBase = innerStep % 128;
         if (innerStep % 2 == 0) {
            chars[index - 1] = (char) (int) (encoded[index] ^ index * mask ^ decodeKey);
            index++;
         } else {
            long value = encoded[index] | index + mask;
            chars[index] = (char) (int) (value - decodeKey);
            index += 2;
         }
      }

      return new String(chars);
   }
}
