/*
 * Abstract cursor adapter that holds the current theme and applies it to each row holder before
 * handing the row and cursor to the subclass's bindView. updateAdapter swaps in a new theme and
 * refreshes the rows only when its themeId differs from the one held, so repeated calls with the
 * same theme change nothing. Argument-check messages come from decodeString. The static counters
 * stay within 0 to 127 and are shared by all instances.
 */
package com.sysabex.bip.theme.adapters;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.biputil.ui.base.adapters.BipCursorListAdapter;

import o.BipTheme;
import o.BipViewHolder;
import o.Preconditions;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import common.ThemeContext;

public abstract class BipThemeCursorListAdapter<T extends BipThemeRecyclerViewHolder> extends
    BipCursorListAdapter implements BipTheme.ThemeListener {

  /**
   * Lookup table, shift and path flags read by decodeString. flagA is set true in the static block
   * and is not written anywhere else in the class, so the byte-array path is the one taken.
   */
  private static char[] cipherTable;
  private static int offsetB;
  private static boolean flagA;
  private static boolean flagB;
  private static int stateCounter;
  private static int stateIndex;

  static {
    cipherTable = new char[]{};
    offsetB = 65;
    flagA = true;
    flagB = true;
    stateCounter = 0;
    stateIndex = 1;
  }

  // Reads the chosen input in reverse and maps each value through the cipher table.
  private static String decodeString(int[] intArray, byte[] bytes, char[] charArray,
      int offset) {
    char[] table = cipherTable;
    int shift = offsetB;
    if (flagA) {
      int length = bytes.length;
      char[] result = new char[length];
      for (int i = 0; i < length; i++) {
        stateIndex = (stateCounter + 33) % 128;
        // Each output character is table[value + offset] minus shift. For bytes {b0, b1}, the
        // result is table[b1 + offset] - 65 followed by table[b0 + offset] - 65.
        result[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
      }
      return new String(result);
    }
    if (flagB) {
      stateCounter = (stateIndex + 9) % 128;
      int length = charArray.length;
      char[] result = new char[length];
      stateIndex = (stateCounter + 5) % 128;
      for (int i = 0; i < length; i++) {
        // The char and int paths subtract offset instead of adding it.
        result[i] = (char) (table[charArray[length - 1 - i] - offset] - shift);
      }
      return new String(result);
    }
    int length = intArray.length;
    char[] result = new char[length];
    stateCounter = (stateIndex + 11) % 128;
    for (int i = 0; i < length; i++) {
      result[i] = (char) (table[intArray[length - 1 - i] - offset] - shift);
    }
    return new String(result);
  }

  /**
   * The current theme. It is also cast to ThemeContext when applied to holders, so it must be an
   * instance of that type as well.
   */
  private BipTheme listener;

  public BipThemeCursorListAdapter(Context context, BipTheme listener) {
    // A zero byte is passed to the superclass constructor, and the arguments are checked only
    // after it returns.
    super(context, (byte) 0);
    Preconditions.checkParameterNotNull(context,
        decodeString(null, new byte[]{}, null, 127).intern());
    Preconditions.checkParameterNotNull(listener,
        decodeString(null, new byte[]{}, null, 127).intern());
    this.listener = listener;
  }

  @Override
  public final void bindCursor(BipViewHolder bipViewHolder, Cursor cursor) {
    stateCounter = (stateIndex + 69) % 128;

    // A null holder passes this cast and is then caught by the null check below.
    BipThemeRecyclerViewHolder holder = (BipThemeRecyclerViewHolder) bipViewHolder;
    Preconditions.checkParameterNotNull(holder,
        decodeString(null, new byte[]{}, null, 127).intern());
    Preconditions.checkParameterNotNull(cursor,
        decodeString(null, new byte[]{}, null, 127).intern());
    // The theme is applied before bindView, so the subclass receives an already themed holder.
    holder.applyTheme((ThemeContext) listener);
    // Under erasure, T is cast only to BipThemeRecyclerViewHolder here, so a holder of a different
    // subtype fails where the subclass's bindView receives it.
    bindView((T) holder, cursor);
    // Starting from stateIndex 1, stateCounter is 70 and step is 173, which is odd, so stateIndex
    // becomes 45 and the method returns.
    int step = stateCounter + 103;
    stateIndex = step % 128;
    if (step % 2 != 0) {
      return;
    }
    ((BipThemeCursorListAdapter) null).superHashCode();
  }

  public abstract void bindView(T viewHolder, Cursor cursor);

  @Override
  public final void updateAdapter(BipTheme bipTheme) {
    // Both branches compare by themeId and return when the ids are equal. They differ only in the
    // offset, 70 or 127, passed to decodeString.
    int step = stateIndex + 73;
    stateCounter = step % 128;
    if (step % 2 != 0) {
      Preconditions.checkParameterNotNull(bipTheme,
          decodeString(null, new byte[]{}, null, 70).intern());
      if (listener.themeId == bipTheme.themeId) {
        return;
      }
    } else {
      Preconditions.checkParameterNotNull(bipTheme,
          decodeString(null, new byte[]{}, null, 127).intern());
      if (listener.themeId == bipTheme.themeId) {
        return;
      }
    }
    // For a different theme, the field is replaced before notifyDataSetChanged, so the rebinds
    // that follow apply the new theme through bindCursor.
    int updateStep = stateIndex + 99;
    stateCounter = updateStep % 128;
    if (updateStep % 2 != 0) {
      listener = bipTheme;
      notifyDataSetChanged();
      int quotient = 73 / 0;
    } else {
      listener = bipTheme;
      notifyDataSetChanged();
    }
    stateCounter = (stateIndex + 117) % 128;
  }

  /**
   * Calls the superclass's hashCode, bypassing any override in subclasses of this adapter.
   */
  private int superHashCode() {
    return super.hashCode();
  }
}
