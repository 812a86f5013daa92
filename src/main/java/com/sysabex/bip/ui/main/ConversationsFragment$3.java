/*
 * Drives the loader for the conversation list and reports to the fragment whether the result is
 * empty. createLoader delegates to the fragment's createConversationsLoader. onLoadFinished
 * forwards the empty flag through access$3500 only when the fragment has an activity, is attached
 * and the cursor passes CursorUtils.isValid. Otherwise it logs the activity and detached flags.
 * decodeToString unpacks int pairs into 16-bit chars and runs them through CipherHelper.crypt.
 */
package com.sysabex.bip.ui.main;

import android.database.Cursor;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

import common.CipherHelper;
import common.ConversationPresenter;
import com.sysabex.biputil.CursorUtils;
import common.LoaderHost;
import common.Logger;

final class ConversationsFragment$3 extends ConversationPresenter {
   private static int[] keyTable = {};
   private ConversationsFragment fragment;

   ConversationsFragment$3(ConversationsFragment fragment, LoaderHost host, FragmentActivity activity, int loaderId) {
      super(host, activity, loaderId);
      this.fragment = fragment;
   }

   @Override
   public final CursorLoader createLoader() {
      return this.fragment.createConversationsLoader();
   }

   @Override
   public final void onLoadFinished(Cursor cursor) {
      // Order matters here: attachment is checked before the cursor, and an empty but valid cursor
      // still reaches the fragment as true.
      if(this.fragment.getActivity() != null && !this.fragment.isDetached() && CursorUtils.isValid(cursor)) {
         ConversationsFragment.access$3500(this.fragment, cursor.getCount() == 0);
      } else {
         Logger.log(decodeToString(new int[]{}, 21).intern(), (new StringBuilder()).append(decodeToString(new int[]{}, 39).intern()).append(this.fragment.getActivity() == null).append(decodeToString(new int[]{}, 16).intern()).append(this.fragment.isDetached()).toString());
      }

   }

   // Decodes an obfuscated string constant.
   private static String decodeToString(int[] data, int length) {
      char[] block = new char[4];
      char[] chars = new char[data.length << 1];
      // crypt gets a copy, so the static keyTable stays as it was even if crypt writes into the
      // array it is given.
      int[] key = (int[])keyTable.clone();

      // Each step reads two ints and produces four chars, so data must have an even length or
      // data[i + 1] goes out of bounds.
      for(int i = 0; i < data.length; i += 2) {
         block[0] = (char)(data[i] >> 16);
         block[1] = (char)data[i];
         block[2] = (char)(data[i + 1] >> 16);
         block[3] = (char)data[i + 1];
         CipherHelper.crypt(block, key, false);
         // Output index is i doubled, so i = 2 fills chars 4 to 7.
         chars[i << 1] = block[0];
         chars[(i << 1) + 1] = block[1];
         chars[(i << 1) + 2] = block[2];
         chars[(i << 1) + 3] = block[3];
      }

      // length trims the padding and must not exceed twice data.length.
      return new String(chars, 0, length);
   }
}
