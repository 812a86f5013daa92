/*
 * Reloads the fragment's conversation data whenever the observed content changes, but only while
 * the fragment still has an activity and is attached. The reload goes through the object returned
 * by access$3200. Otherwise it logs both flags instead. The log text is assembled from strings
 * that decryptString rebuilds from the static seeds and key tables.
 */
package com.sysabex.bip.ui.main;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import common.Logger;

final class ConversationsFragment$1 extends ContentObserver {
   private static short[] shortKeys;
   private static byte[] byteKeys = {};
   private static int seedA = 1017543386;
   private static int offset = 1;
   private static int seedB = -1024205039;
   private ConversationsFragment fragment;

   ConversationsFragment$1(ConversationsFragment fragment, Handler handler) {
      super(handler);
      this.fragment = fragment;
   }

   @Override
   public final void onChange(boolean selfChange, Uri uri) {
      // The reload is skipped when either condition holds, and the log line appends each boolean
      // so it shows which one was true.
      if(this.fragment.getActivity() == null || this.fragment.isDetached()) {
         Logger.log(decryptString((byte)92, -2, -1017543319, (short)0, 1024205039).intern(), (new StringBuilder()).append(decryptString((byte)-31, -2, -1017543277, (short)0, 1024205060).intern()).append(this.fragment.getActivity() == null).append(decryptString((byte)-22, -2, -1017543354, (short)0, 1024205101).intern()).append(this.fragment.isDetached()).toString());
      } else {
         ConversationsFragment.access$3200(this.fragment).reload();
      }

   }

   // Decodes an obfuscated string constant.
   private static String decryptString(byte xorKey, int length, int charSeed, short delta, int index) {
      StringBuilder builder = new StringBuilder();
      // With the length -2 used by every call here and offset 1, count becomes -1, so the real
      // length is read from the key table.
      int count = length + offset;
      // A count of -1 means the real length is stored in the key table
      if(count == -1) {
         if(byteKeys != null) {
            count = (byte)(byteKeys[seedB + index] + offset);
         } else {
            count = (short)(shortKeys[seedB + index] + offset);
         }
      }

      // A zero or negative length yields an empty string rather than reading any keys.
      if(count <= 0) {
         return builder.toString();
      }

      // position starts at the last key belonging to this string and walks backward, one key per
      // character after the first.
      int position = seedB + (index + count - 2);
      char current = (char)(seedA + charSeed);
      builder.append(current);

      for(int i = 1; i < count; ++i) {
         if(byteKeys == null) {
            // Each character is the previous one plus the key adjusted by delta and XORed with
            // xorKey, so characters depend on the whole chain before them.
            current = (char)(((short)(shortKeys[position] + delta) ^ xorKey) + current);
         } else {
            current = (char)(((byte)(byteKeys[position] + delta) ^ xorKey) + current);
         }

         builder.append(current);
         --position;
      }

      return builder.toString();
   }
}
