/*
 * Receives sticker browser events for a PackDetailsActivity. Most callbacks end that activity with
 * finish(), and some first log a tag and message built by decodeSegment. onBrowseBack only logs,
 * and onBrowserClosed does neither. The static counters counterA and counterB are shared by every
 * instance and by decodeSegment, and each step sets one from the other modulo 128. So the branch
 * taken in onStickerSelected and the start indexes inside decodeSegment depend on the order of
 * earlier calls.
 */
package com.sysabex.bip.ui.chat.sticker;

import android.util.Log;

import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;

final class PackDetailsActivity$4
  implements StickerBrowserView.StickerBrowserListener
{
  // Counters used only by the obfuscation's opaque checks.
  private static int counterA = 1;
  /**
   * Subtracted from every decoded character after the per-call offset is added, so the net shift
   * for each character is offset minus 73.
   */
  private static int decodeShift = 73;
  private static int counterB = 0;
  /**
   * Activity that the callbacks close; it is set once by the constructor.
   */
  private PackDetailsActivity activity;
  
  PackDetailsActivity$4(PackDetailsActivity paramPackDetailsActivity)
  {
    activity = paramPackDetailsActivity;
  }
  
  @Override
  public final void onBrowseBack()
  {
    int i2 = counterB + 23;
    counterA = i2 % 128;
    int i3 = i2 % 2;
    Log.d(decodeSegment(19, new char[]{}, 6, true, 175).intern(),
        decodeSegment(21, new char[]{}, 6, true, 176).intern());
    i2 = counterA + 9;
    counterB = i2 % 128;
    i3 = i2 % 2;
  }
  
  @Override
  public final void onBrowserClosed()
  {
    int i = counterB + 47;
    counterA = i % 128;
    if (i % 2 == 0) {
      // Deliberately throws on this branch.
      int length = ((Object[]) null).length;
    }
  }
  
  @Override
  public final void onMarketVisibilityChanged(boolean paramBoolean)
  {
    int i3 = counterB + 25;
    counterA = i3 % 128;
    int i4 = i3 % 2;
    String localObject = decodeSegment(19, new char[]{}, 6, true, 175).intern();
    String str = decodeSegment(17, new char[]{}, 13, false, 177).intern();
    Log.d(localObject, str);
    activity.finish();
    i4 = counterB + 67;
    counterA = i4 % 128;
    i3 = i4 % 2;
  }
  
  @Override
  public final void onSearchChanged(String paramString)
  {
    int i2 = counterA + 111;
    counterB = i2 % 128;
    int i3 = i2 % 2;
    String localObject = decodeSegment(19, new char[]{}, 6, true, 175).intern();
    String str = decodeSegment(19, new char[]{}, 16, true, 174).intern();
    Log.d(localObject, str);
    activity.finish();
    i3 = counterB + 95;
    counterA = i3 % 128;
    i2 = i3 % 2;
  }
  
  @Override
  public final void onStickerLongPressed(Sticker paramSticker, String paramString)
  {
    int i = counterB + 73;
    counterA = i % 128;
    int parity = i % 2;
    activity.finish();
    int i2 = counterA + 89;
    counterB = i2 % 128;
    int parity2 = i2 % 2;
  }
  
  @Override
  public final void onStickerSelected(Sticker paramSticker, String paramString)
  {
    int i3 = counterA + 51;
    counterB = i3 % 128;
    String tag;
    String message;
    // An odd i3 picks the first set of decode arguments and an even i3 the second. For example,
    // counterA 0 gives i3 51, which is odd, so the first set is used.
    if (i3 % 2 != 0) {
      tag = decodeSegment(49, new char[]{}, 36, true, 25447).intern();
      message = decodeSegment(105, new char[]{}, 32, false, 28113);
    } else {
      tag = decodeSegment(19, new char[]{}, 6, true, 175).intern();
      message = decodeSegment(15, new char[]{}, 13, true, 176);
    }
    // The message is interned only here, after the branch, so both paths share this log-and-finish
    // step.
    Log.d(tag, message.intern());
    activity.finish();
  }
  
  // Decodes an obfuscated string literal: shifts, rotates and optionally reverses the characters.
  private static String decodeSegment(int length, char[] encoded, int rotation, boolean reverse, int offset)
  {
    int i = counterB + 87;
    counterA = i % 128;
    // When counterB+87 is even, index 0 is skipped and stays the zero char. For example, counterB
    // 1 gives 88, which is even, so start is 1.
    int start = i % 2 == 0 ? 1 : 0;
    char[] chars = new char[length];
    for (int index = start; index < length; index++) {
      // Each output char is the encoded char plus offset, then minus decodeShift, kept to 16 bits
      // by the char type.
      chars[index] = (char) (encoded[index] + offset);
      chars[index] -= decodeShift;
    }
    // Rotates left by rotation places, moving the first rotation chars to the end, so length 6
    // with rotation 2 turns abcdef into cdefab. rotation must not exceed length, or split goes
    // negative and arraycopy throws.
    if (rotation > 0) {
      char[] copy = new char[length];
      System.arraycopy(chars, 0, copy, 0, length);
      int split = length - rotation;
      System.arraycopy(copy, 0, chars, split, rotation);
      System.arraycopy(copy, rotation, chars, 0, split);
    }
    if (reverse) {
      int j = counterB + 29;
      counterA = j % 128;
      int reverseStart = j % 2 == 0 ? 1 : 0;
      char[] reversed = new char[length];
      // Fills reversed from the back of chars. When reverseStart is 1, slot 0 stays zero and the
      // last char of chars is dropped.
      for (int index = reverseStart; index < length; index++) {
        reversed[index] = chars[length - index - 1];
      }
      chars = reversed;
    }
    return new String(chars);
  }
}
