/*
 * Defines a rich-media chat item delegate whose holder keeps only the sender-name view and themes
 * it with the secondary text color. createViewHolder attaches one shared click listener to the
 * whole item view. bind leaves the views untouched. openLink builds a URI string and an intent
 * action from the packed tables through decode, then starts that intent from the clicked view's
 * context, which must be an Activity.
 */
package com.sysabex.bip.ui.chat.adapter.richmedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

import common.ActivityNavigator;
import common.BaseDelegate;
import common.DefaultClickListener;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

import org.simpleframework.xml.Root;

@Root(strict = false)
public final class DefaultRmmDelegate extends BaseDelegate
{
  @Override
  public final int getContainerId()
  {
      return R.id.rmm_container_default;
  }

  @Override
  public final SubDelegateViewHolder createViewHolder(View itemView)
  {
      DefaultRmmViewHolder viewHolder = new DefaultRmmViewHolder(itemView);

      viewHolder.userName = itemView.findViewById(R.id.chatItemUserName);

      // One listener instance serves every item view created here, so it can only tell items apart
      // by the view it is handed.
      itemView.setOnClickListener(DefaultClickListener.INSTANCE);

      return viewHolder;
  }

  /**
   * Empty on purpose or not, nothing here writes body, name or date, so the name view keeps
   * whatever the layout or an earlier bind left in it.
   */
  @Override
  public final void bind(Context context, SubDelegateViewHolder holder, String body, String userName, String attr2, String date) {
  }

  static class DefaultRmmViewHolder extends SubDelegateViewHolder
  {
      TextView userName;

      DefaultRmmViewHolder(View itemView)
      {
          super(itemView);
      }

      @Override
      public final void applyTheme(ThemeContext theme)
      {
          super.applyTheme(theme);

          ThemeUtils.applyTextColor(theme, userName, R.attr.themeTextSecondaryColor);
      }
  }

  public static void openLink(View view)
  {
    // Both decode calls share every argument except charOffset and index, which pick the first
    // char and the table slice; intern() returns the canonical String instance.
    String uriString = decode((byte) 0, -113, 117730870, (short) 0, -2108117185).intern();
    Intent intent = new Intent(decode((byte) 0, -113, 117730863, (short) 0, -2108117123).intern());
    intent.setData(Uri.parse(uriString));
    // The cast requires the view to live in an Activity context; any other Context type throws
    // ClassCastException.
    ActivityNavigator.start((Activity) view.getContext(), intent);
  }

  // Rebuilds a string from the encoded tables; each char is the previous one plus a table entry
  private static String decode(byte xorKey, int lengthOffset, int charOffset, short addend, int index)
  {
    StringBuilder stringBuilder = new StringBuilder();
    // With lengthOffset -113 and lengthBase 112 the sum is -1, so every call in this class reads
    // its length from the table.
    int length = lengthOffset + lengthBase;
    boolean lengthFromTable = length == -1;

    if (lengthFromTable) {
      if (encodedBytes != null) {
        // The cast narrows the sum before it becomes the length, so it wraps to the byte or short
        // range.
        length = (byte) (encodedBytes[indexBase + index] + lengthBase);
      } else {
        length = (short) (encodedShorts[indexBase + index] + lengthBase);
      }
    }

    // A length of zero or below returns an empty string without touching the tables.
    if (length > 0) {
      // position starts at the last entry of the run and walks backwards toward the slot just
      // after the length entry, reading length minus one entries in all.
      int position = index + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
      char charValue = (char) (charBase + charOffset);
      stringBuilder.append(charValue);

      for (int count = 1; count < length; count++) {
        if (encodedBytes != null) {
          // The cast happens before the XOR, and adding to a char wraps modulo 65536.
          charValue += (byte) (encodedBytes[position] + addend) ^ xorKey;
        } else {
          charValue += (short) (encodedShorts[position] + addend) ^ xorKey;
        }
        position--;
        stringBuilder.append(charValue);
      }
    }
    return stringBuilder.toString();
  }

    /**
     * Only the byte table is filled; the short table is read only when the byte table is null.
     */
    private static short[] encodedShorts;
    private static byte[] encodedBytes = {-50, 7, 7, 52, -62, 0, 7, 2, -8, -7, -3, 1, 70, -63, -2, 12, 38, -39, -5, 42, -52,
            7, 3, 8, -19, 15, 1, 53, -68, 3, 0, 15, 50, -54, -13, 3, -5, 1, 68, -62, -2, 12, 53, -55, -7, 5, -8, 0, 8,
            57, -75, 24, -11, -4, 65, 0, -11, -57, 3, -4, 0, 12, -86, 18, -4, -13, 40, -64, -1, 6, -11, 17, 2, 51, -70,
            6, 9, -15, 6, 5, 59, -54, -5, -6, -3, 14, -10, 13};
    private static int charBase = -117730766;
    private static int lengthBase = 112;
    /**
     * Added to the index argument, this gives slot 0 for the first call in openLink and slot 62
     * for the second.
     */
    private static int indexBase = 2108117185;
}
