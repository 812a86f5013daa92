/*
 * Handles the chat-image download that the activity's loadFromIntent starts. A downloaded file
 * path goes back to the activity to be loaded and displayed. A failure logs the message and shows
 * the download-error toast while the editor stays open. decodeString builds its text one character
 * at a time: it starts from seedA plus an offset and adds each masked key value, read backwards
 * from byteKeys or shortKeys.
 */
package com.sysabex.bip.ui.chat.caps;

import android.util.Log;

import com.sysabex.bip.R;

import common.ChatImageDownloadListener;
import common.DialogFactory;

final class CapsEditorActivity$4
  implements ChatImageDownloadListener
{
  CapsEditorActivity$4(CapsEditorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onChatImageOK(String filePath)
  {
    // The call goes through the static bridge because loadImage is private to the activity.
    CapsEditorActivity.loadDownloadedImage(this.activity, filePath);
  }

  @Override
  public final void onChatImageError(String message)
  {
    Log.i(decodeString((byte) 57, -109, -2124085187, (short) -14, -243638392).intern(),
        decodeString((byte) 57, -109, -2124085187, (short) -14, -243638392).intern() + message);
    DialogFactory.makeText(this.activity.getString(R.string.downloadErrorMsg), 0).toast.show();
  }
  private CapsEditorActivity activity;

  private static byte[] byteKeys = {};
  private static int seedA = 2124085269;
  private static int seedB = 117;
  private static int seedC = 243638392;
  private static short[] shortKeys;

  // Decodes an obfuscated string from byteKeys or shortKeys
  private static String decodeString(byte mask, int lengthOffset, int charOffset, short delta, int indexOffset)
  {
    StringBuilder builder = new StringBuilder();
    // The length is seedB plus lengthOffset, so the call above gives 117 + (-109) = 8 characters.
    // A sum of -1 reads the length from the key arrays instead.
    int length = seedB + lengthOffset;
    boolean lengthFromKeys = length == -1;
    if (lengthFromKeys)
    {
      if (byteKeys != null)
        length = (byte) (byteKeys[seedC + indexOffset] + seedB);
      else
        length = (short) (shortKeys[seedC + indexOffset] + seedB);
    }
    if (length > 0)
    {
      // Reading starts at seedC + indexOffset + length - 2, one further when the length came from
      // the keys, and moves down one key per character after the first.
      int index = seedC + (indexOffset + length - 2) + (lengthFromKeys ? 1 : 0);
      // The first character is seedA plus charOffset, narrowed to a char.
      char c = (char) (seedA + charOffset);
      builder.append(c);
      for (int count = 1; count < length; count++)
      {
        // Each later character is the previous one plus the key value. The key value first gets
        // delta added, is narrowed to byte or short, and is then XORed with mask.
        if (byteKeys != null)
          c = (char) (((byte) (byteKeys[index] + delta) ^ mask) + c);
        else
          c = (char) (((short) (shortKeys[index] + delta) ^ mask) + c);
        index--;
        builder.append(c);
      }
    }
    return builder.toString();
  }
}
