/*
 * Receives the result of the send button's save pipeline. On success it hands the saved image's
 * path, height and width back to the caller as an RESULT_OK result and closes the editor. On
 * failure it re-enables the editor's buttons and logs the error. Its string keys come from
 * decodeString, which takes a slice of keyChars and then optionally unfolds, rotates, reverses and
 * shifts the characters.
 */
package com.sysabex.bip.ui.chat.caps;

import android.app.Activity;
import android.content.Intent;

import common.ConversationObserver;
import common.Logger;

final class CapsEditorActivity$3 extends ConversationObserver
{
  private CapsEditorActivity activity;
  
  CapsEditorActivity$3(CapsEditorActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onNext(Object uploadModel)
  {
    // The cast holds because this observer is only subscribed to the Observable<CapsImage> built
    // by createSaveObservable.
    CapsEditorActivity.CapsImage result = (CapsEditorActivity.CapsImage) uploadModel;
    
    Intent intent = new Intent();
    intent.putExtra(decodeString(true, new byte[]{}, new int[]{}).intern(), result.file.getAbsolutePath());
    intent.putExtra(decodeString(false, new byte[]{}, new int[]{}).intern(), result.height);
    intent.putExtra(decodeString(false, new byte[]{}, new int[]{}).intern(), result.width);
    // The result has to be set before finish, so the caller receives these extras.
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
  
  @Override
  public final void onError(Throwable throwable)
  {
    // The buttons are re-enabled first, so the user can try the save again.
    activity.onSaveFailed();
    Logger.error(decodeString(false, new byte[]{}, new int[]{}).intern(), throwable);
  }
  
  private static char[] keyChars = {};
  
  // Decodes an obfuscated string from keyChars
  private static String decodeString(boolean reverse, byte[] flags, int[] params)
  {
    // The params array holds the slice start, the slice length, a per-character subtraction and a
    // left-rotation count, in that order.
    int start = params[0];
    int length = params[1];
    int shift = params[2];
    int rotation = params[3];
    char[] source = new char[length];
    System.arraycopy(keyChars, start, source, 0, length);
    char[] decoded;
    if (flags != null)
    {
      decoded = new char[length];
      char previous = '\0';
      for (int index = 0; index < length; index++)
      {
        // Each output character is twice the source character minus the previously decoded one,
        // plus one when the flag is 1. For example, source 65 with previous 0 and flag 1 gives
        // 131.
        if (flags[index] == 1)
        {
          decoded[index] = (char) ((source[index] << 1) + 1 - previous);
        }
        else
        {
          decoded[index] = (char) ((source[index] << 1) - previous);
        }
        previous = decoded[index];
      }
    }
    else
    {
      decoded = source;
    }
    if (rotation > 0)
    {
      // A copy is needed because copying straight within decoded would overwrite characters the
      // second copy still has to move. The effect is a left rotation, so "abcd" with rotation 1
      // becomes "bcda".
      char[] copy = new char[length];
      System.arraycopy(decoded, 0, copy, 0, length);
      System.arraycopy(copy, 0, decoded, length - rotation, rotation);
      System.arraycopy(copy, rotation, decoded, 0, length - rotation);
    }
    char[] result;
    if (reverse)
    {
      result = new char[length];
      for (int index = 0; index < length; index++)
      {
        result[index] = decoded[length - index - 1];
      }
    }
    else
    {
      result = decoded;
    }
    // The shift is subtracted only after any reversal, from every character of the final array.
    if (shift > 0)
    {
      for (int index = 0; index < length; index++)
      {
        result[index] -= shift;
      }
    }
    return new String(result);
  }
}
