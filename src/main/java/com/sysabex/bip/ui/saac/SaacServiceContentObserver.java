/*
 * Content observer that turns every change notification under the registered URI into a call to
 * the fragment's refresh, running on the Handler it was built with.
 */
package com.sysabex.bip.ui.saac;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class SaacServiceContentObserver extends ContentObserver {
   private final SAACServiceMainListFragment fragment;

   SaacServiceContentObserver(SAACServiceMainListFragment fragment, Handler handler) {
      super(handler);
      this.fragment = fragment;
   }

   @Override
   public final void onChange(boolean selfChange, Uri uri) {
      fragment.refresh();
   }
}
