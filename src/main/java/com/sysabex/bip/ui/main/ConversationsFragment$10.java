/*
 * Reacts to the outcome of a conversation operation. On success it records a session event and
 * calls access$3100 on the fragment. It then tells the target fragment that conversations changed,
 * if that fragment implements ConversationsListener. On error it runs the base handling and then
 * calls the fragment's onOperationFailed. decodeChars builds the strings it uses by shifting,
 * rotating and optionally reversing characters.
 */
package com.sysabex.bip.ui.main;

import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;

import common.ConversationObserver;
import common.ConversationsListener;
import common.SessionHelper;

public final class ConversationsFragment$10 extends ConversationObserver<ConversationRecyclerAdapter.ConversationItem> {
   private static int modulus = 109;
   private ConversationsFragment fragment;

   public ConversationsFragment$10(ConversationsFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onSuccess() {
      SessionHelper.record(decodeChars(4, 214, false, 7, new char[]{}).intern());
      ConversationsFragment.access$3100(this.fragment);
      // instanceof is also false for a null target, so a missing target fragment ends the method
      // here without a cast.
      if(!(this.fragment.getTargetFragment() instanceof ConversationsListener)) {
         return;
      }

      ConversationsListener targetFragment = (ConversationsListener)this.fragment.getTargetFragment();
      decodeChars(5, 184, true, 8, new char[]{}).intern();
      targetFragment.onConversationsChanged();
   }

   @Override
   public final void onError(Throwable error) {
      // The base handling runs before the fragment is told about the failure.
      super.onError(error);
      this.fragment.onOperationFailed();
   }

   // Decodes an obfuscated string constant.
   private static String decodeChars(int rotation, int shift, boolean reverse, int length, char[] source) {
      char[] decoded = new char[length];

      for(int i = 0; i < length; ++i) {
         // Each character is shifted by shift minus modulus, so for shift 214 and modulus 109
         // every char moves up by 105.
         decoded[i] = (char)(source[i] + shift);
         decoded[i] -= modulus;
      }

      // Rotates left by rotation places, for example "abcdefg" with rotation 4 becomes "efgabcd";
      // rotation must not exceed length.
      if(rotation > 0) {
         char[] copy = new char[length];
         System.arraycopy(decoded, 0, copy, 0, length);
         System.arraycopy(copy, 0, decoded, length - rotation, rotation);
         System.arraycopy(copy, rotation, decoded, 0, length - rotation);
      }

      char[] result;
      if(reverse) {
         result = new char[length];

         for(int i = 0; i < length; ++i) {
            result[i] = decoded[length - i - 1];
         }
      } else {
         result = decoded;
      }

      return new String(result);
   }
}
