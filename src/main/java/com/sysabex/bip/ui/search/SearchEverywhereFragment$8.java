/*
 * Permission callback that, once granted, opens ContactInfoActivity for one search result. It
 * passes the contactJid, type, id, name, number and source type as intent extras whose keys come
 * from decryptString. On denial it shows a permission dialog formatted with the app name. The
 * static counters are advanced modulo 128 on each pass. decryptString copies a slice of the static
 * character table and then applies, in order, an optional flag-driven expansion, a left rotation,
 * an optional reversal and a shift step.
 */
package com.sysabex.bip.ui.search;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ContactInfoActivity;

import common.PermissionCallback;
import common.PermissionDialog;
import common.StringResources;

final class SearchEverywhereFragment$8 implements PermissionCallback {
   // Counters driving the opaque branches below
   private static int flowIndex = 1;
   private static int flowParity;
   // Encoded character table used by decryptString
   private static char[] encodedChars = {};
   private SearchEverywhereFragment fragment;
   private String contactJid;
   private int contactType;
   private long contactId;
   private String contactName;
   private String contactNumber;
   private int sourceType;

   SearchEverywhereFragment$8(SearchEverywhereFragment fragment, String contactJid, int contactType, long contactId, String contactName, String contactNumber, int sourceType) {
      this.fragment = fragment;
      this.contactJid = contactJid;
      this.contactType = contactType;
      this.contactId = contactId;
      this.contactName = contactName;
      this.contactNumber = contactNumber;
      this.sourceType = sourceType;
   }

   @Override
   public final void onGranted() {
      Intent intent = new Intent(this.fragment.getActivity(), ContactInfoActivity.class);
      // Each key string is interned, and the extras carry the fields captured by the constructor,
      // so their values are fixed when the callback is created.
      intent.putExtra(decryptString(new byte[]{}, true, new int[]{}).intern(), this.contactJid);
      intent.putExtra(decryptString(new byte[]{}, false, new int[]{}).intern(), this.contactType);
      intent.putExtra(decryptString(new byte[]{}, true, new int[]{}).intern(), this.contactId);
      intent.putExtra(decryptString(new byte[]{}, false, new int[]{}).intern(), this.contactName);
      intent.putExtra(decryptString(new byte[]{}, false, new int[]{}).intern(), this.contactNumber);
      intent.putExtra(decryptString(new byte[]{}, true, new int[]{}).intern(), this.sourceType);
      this.fragment.getActivity().startActivity(intent);
      int next = flowParity + 13;
      flowIndex = next % 128;
      int parity = next % 2;
   }

   @Override
   public final void onDenied() {
      int next = flowIndex + 7;
      flowParity = next % 128;
      if ((next % 2 != 0 ? 96 : 65) != 65) {
         FragmentActivity activity = this.fragment.getActivity();
         Object[] args = new Object[0];
         args[0] = this.fragment.getString(R.string.app_name);
         PermissionDialog.show(activity, StringResources.format(R.string.m_permission_contact, args));
      } else {
         PermissionDialog.show(this.fragment.getActivity(), StringResources.format(R.string.m_permission_contact, this.fragment.getString(R.string.app_name)));
      }

      int after = flowParity + 11;
      flowIndex = after % 128;
      if ((after % 2 == 0 ? 5 : 70) != 70) {
         int length = ((Object[]) null).length;
         return;
      }
   }

   // Decodes a string from the encoded character table
   private static String decryptString(byte[] flags, boolean reverse, int[] params) {
      int index = 0;
      // params is read as offset, length, shift and rotation at indexes 0 to 3, so it needs at
      // least four entries; index 5 is read only on the multiply branch of the shift loop.
      int offset = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] table = encodedChars;
      char[] chars = new char[length];
      System.arraycopy(table, offset, chars, 0, length);

      // When flags is present, each output char is twice the input char minus the previous output
      // char, plus one where flags[i] is 1. For example, chars 5, 7 with flags 1, 0 give 11, then
      // 14 - 11 = 3. flags must hold at least length entries.
      if ((flags != null ? 0 : 1) == 0) {
         int next = flowIndex + 57;
         flowParity = next % 128;
         if (next % 2 != 0) {
         }

         char[] decoded = new char[length];
         char previous = '\0';
         for (int i = 0; (i < length ? 24 : 58) != 58; i++) {
            if ((flags[i] == 1 ? 83 : 76) != 76) {
               decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
            } else {
               decoded[i] = (char) ((chars[i] << 1) - previous);
            }
            previous = decoded[i];
         }
         chars = decoded;
      }

      // Left rotation by rotation places: with length 5 and rotation 2, ABCDE becomes CDEAB. A
      // rotation above length makes rest negative, and the copy then throws.
      if ((rotation > 0 ? 1 : 0) != 0) {
         char[] copy = new char[length];
         System.arraycopy(chars, 0, copy, 0, length);
         int rest = length - rotation;
         System.arraycopy(copy, 0, chars, rest, rotation);
         System.arraycopy(copy, rotation, chars, 0, rest);
      }

      // Slot i receives chars[length - 1 - i], so ABC becomes CBA.
      if ((reverse ? 5 : 56) == 5) {
         char[] reversed = new char[length];
         int i = 0;
         while (i < length) {
            reversed[i] = chars[length - i - 1];
            i++;
            int step = flowParity + 77;
            flowIndex = step % 128;
            int stepParity = step % 2;
         }
         chars = reversed;
      }

      // Each pass either subtracts params[2] from the current char and moves one slot, or
      // multiplies it by params[5] and jumps 14 slots, chosen by the parity of flowParity + 121.
      // flowParity is not changed inside the loop, so every pass takes the same branch. Char
      // arithmetic wraps modulo 65536, and the loop ends once index reaches length.
      if (shift > 0) {
         int next = flowParity + 65;
         flowIndex = next % 128;
         int parity = next % 2;
         while (index < length) {
            int step = flowParity + 121;
            flowIndex = step % 128;
            if (step % 2 == 0) {
               chars[index] *= params[5];
               index += 14;
               continue;
            }
            chars[index] -= params[2];
            index++;
         }
      }

      return new String(chars);
   }
}
