/*
 * List adapter that shows each item as text in an inflated spinner item row and colours the rows
 * from the current theme. createViewHolder inflates the row and wraps it in the nested holder.
 * bindViewHolder hands off to setItemText, which writes the item string as both text and content
 * description when the row view is a TextView. The holder's applySelectableBackground sets the
 * selectable background and the edit-text colour attribute. Every argument check gets its message
 * from a decodeString call, and static counters that all instances share are rewritten along each
 * call path.
 */
package com.sysabex.bip.theme.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;

import java.util.List;

import kotlin.TypeCastException;

import o.BipTheme;
import o.BipViewHolder;
import o.PairTransform;
import o.Preconditions;
import o.ThemeApplier;
import o.ThemedViewHolder;

public class BipThemeArrayListAdapter extends BipThemeListAdapter {

  /**
   * Four key characters for PairTransform.decode, which decodeString passes in the order A, D, B,
   * C.
   */
  private static char cipherKeyA;
  private static char cipherKeyB;
  private static char cipherKeyC;
  private static char cipherKeyD;
  /**
   * The two counters are set only from each other plus a constant, modulo 128, so they always stay
   * within 0 to 127.
   */
  private static int stateCounter;
  private static int decodeOffset2;

  static {
    decodeOffset2 = 0;
    stateCounter = 1;

    cipherKeyA = '\ub145';
    cipherKeyB = '\u5560';
    cipherKeyC = '\uaf23';
    cipherKeyD = '\udf22';
  }

  // Decodes the input two characters at a time; the first decoded character holds the length.
  private static String decodeString(char[] chars) {
    // Each pass reads chars[index] and chars[index + 1], so the input length must be even.
    decodeOffset2 = (stateCounter + 107) % 128;
    char[] outArray = new char[chars.length];
    char[] pair = new char[2];
    int index = 0;
    while (index < chars.length) {
      decodeOffset2 = (stateCounter + 1) % 128;
      pair[0] = chars[index];
      int next = index + 1;
      pair[1] = chars[next];
      PairTransform.decode(pair, cipherKeyA, cipherKeyD, cipherKeyB, cipherKeyC);
      outArray[index] = pair[0];
      outArray[next] = pair[1];
      index += 2;
    }
    // The first decoded character is the count. For six input characters whose first one decodes
    // to 4, the result is outArray[1] through outArray[4], and the last character is dropped.
    String outString = new String(outArray, 1, outArray[0]);
    decodeOffset2 = (stateCounter + 55) % 128;
    return outString;
  }

  /**
   * Returns the theme attribute the holder passes to ThemeApplier.applyTextColor. Both counter
   * writes come from decodeOffset2, so only the second one lasts.
   */
  public static final int getThemeEditTextColor() {
    stateCounter = (decodeOffset2 + 15) % 128;
    stateCounter = (decodeOffset2 + 99) % 128;
    return R.attr.themeEditTextColor;
  }

  public BipThemeArrayListAdapter(Context context, BipTheme theme, List items) {
    super(context, theme, items);
    // The superclass constructor runs before these checks, so it receives a null argument before
    // any check catches it.
    Preconditions.checkParameterNotNull(context, decodeString(new char[]{}).intern());
    Preconditions.checkParameterNotNull(theme, decodeString(new char[]{}).intern());
    Preconditions.checkParameterNotNull(items, decodeString(new char[]{}).intern());
  }

  @Override
  public void bindViewHolder(BipTheme theme, ThemedViewHolder holder, int position) {
    stateCounter = (decodeOffset2 + 69) % 128;
    // The holder is cast to the nested ItemViewHolder, so a holder of any other type throws
    // ClassCastException here.
    setItemText(theme, (ItemViewHolder) holder, position);
    stateCounter = (decodeOffset2 + 123) % 128;
  }

  @Override
  public final BipViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container) {
    Preconditions.checkParameterNotNull(inflater, decodeString(new char[]{}).intern());
    // Inflated with attachToRoot false, so the row takes the container's layout params but is
    // attached by the list, not here.
    View localView =
        inflater.inflate(R.layout.payment_spinner_item, container, false);
    Preconditions.checkExpressionNotNull(localView, decodeString(new char[]{}).intern());
    // The nested holder's constructor checks the view a second time.
    BipViewHolder viewHolder = (BipViewHolder) new ItemViewHolder(localView);
    decodeOffset2 = (stateCounter + 3) % 128;
    return viewHolder;
  }

  public void setItemText(BipTheme bipTheme, ItemViewHolder itemViewHolder, int position) {
    // The parity of step picks the branch. With decodeOffset2 at 0, step is 15, which is odd, so
    // the first branch runs: it checks both arguments and leaves without setting text when the row
    // view is not a TextView.
    int step = decodeOffset2 + 15;
    stateCounter = step % 128;
    if (step % 2 != 0) {
      Preconditions.checkParameterNotNull(bipTheme, decodeString(new char[]{}).intern());
      Preconditions.checkParameterNotNull(itemViewHolder, decodeString(new char[]{}).intern());
      if (!(itemViewHolder.view instanceof TextView)) {
        return;
      }
    } else {
      Preconditions.checkParameterNotNull(bipTheme, decodeString(new char[]{}).intern());
      Preconditions.checkParameterNotNull(itemViewHolder, decodeString(new char[]{}).intern());
      boolean isTextView = itemViewHolder.view instanceof TextView;
      int length = ((Object[]) null).length;
      if (!isTextView) {
        return;
      }
    }
    decodeOffset2 = (stateCounter + 81) % 128;

    // A null item throws TypeCastException instead of showing empty text. A non-null item that is
    // not a String fails the cast below with ClassCastException.
    Object item = getItem(position);
    if (item == null) {
      throw new TypeCastException(decodeString(new char[]{}).intern());
    }
    String str = (String) item;
    TextView textView = (TextView) itemViewHolder.view;
    // The same text is used as the content description, so accessibility services read out the
    // item string.
    CharSequence text = str;
    textView.setText(text);
    ((TextView) itemViewHolder.view).setContentDescription(text);
  }

  /**
   * Row holder for the adapter. It checks its view on construction and applies the selectable
   * background and text colour only when the view is a TextView.
   */
  public static final class ItemViewHolder extends ThemedViewHolder {

    /**
     * Keys for this class's own decodeString, passed in the order D, B, C, E. They are separate
     * from the adapter's fields of the same names.
     */
    private static char cipherKeyB;
    private static char cipherKeyC;
    private static char cipherKeyD;
    private static char cipherKeyE;
    private static int stateCounter;
    private static int stateIndex;

    static {
      // A counter pair kept within 0 to 127 like the adapter's, but separate from it.
      stateIndex = 0;
      stateCounter = 1;

      cipherKeyB = '\u2623';
      cipherKeyC = '\u458d';
      cipherKeyD = '\ubd58';
      cipherKeyE = '\u9cda';
    }

    // Decodes the input two characters at a time; the first decoded character holds the length.
    private static String decodeString(char[] chars) {
      stateCounter = (stateIndex + 23) % 128;
      char[] outChars = new char[chars.length];
      char[] tempChars = new char[2];
      stateCounter = (stateIndex + 9) % 128;
      int index = 0;
      while (index < chars.length) {
        tempChars[0] = chars[index];
        int next = index + 1;
        tempChars[1] = chars[next];
        PairTransform.decode(tempChars, cipherKeyD, cipherKeyB, cipherKeyC, cipherKeyE);
        outChars[index] = tempChars[0];
        outChars[next] = tempChars[1];
        index += 2;
      }
      String outString = new String(outChars, 1, outChars[0]);
      int step = stateIndex + 1;
      stateCounter = step % 128;
      // With stateIndex at 0, step is 1, which is odd, so the decoded string is returned at once.
      if (step % 2 != 0) {
        return outString;
      }
      int length = ((Object[]) null).length;
      return outString;
    }

    public ItemViewHolder(View view) {
      super(view);
      Preconditions.checkParameterNotNull(view, decodeString(new char[]{}).intern());
    }

    @Override
    public final void applySelectableBackground(BipTheme bipTheme) {
      // The parity of step picks the branch. With stateIndex at 0, step is 87, which is odd: the
      // argument is checked, and a view that is not a TextView leaves the labelled block through
      // break themed and goes straight to the final counter update.
      int step = stateIndex + 87;
      stateCounter = step % 128;
      themed:
      {
        if (step % 2 != 0) {
          Preconditions.checkParameterNotNull(bipTheme, decodeString(new char[]{}).intern());
          if (!(view instanceof TextView)) {
            break themed;
          }
        } else {
          Preconditions.checkParameterNotNull(bipTheme, decodeString(new char[]{}).intern());
          boolean isTextView = view instanceof TextView;
          int length = ((Object[]) null).length;
          if (!isTextView) {
            break themed;
          }
        }
        // stateIndex is rewritten here from the stateCounter just set. Tracing from stateIndex 0
        // gives stateCounter 87, then applyStep 176, which is even, so the second branch runs and
        // stateIndex becomes 48.
        int applyStep = stateCounter + 89;
        stateIndex = applyStep % 128;
        if (applyStep % 2 != 0) {
          ThemeApplier.applyBackground(bipTheme, view, R.attr.themeSelectableItemBackground);
          ThemeApplier.applyTextColor(bipTheme, (TextView) view,
              BipThemeArrayListAdapter.getThemeEditTextColor());
          int quotient = 22 / 0;
        } else {
          // The background is set first, then the text colour. The TextView cast holds because the
          // labelled block was only entered after the type check.
          ThemeApplier.applyBackground(bipTheme, view, R.attr.themeSelectableItemBackground);
          ThemeApplier.applyTextColor(bipTheme, (TextView) view,
              BipThemeArrayListAdapter.getThemeEditTextColor());
        }
      }
      // Runs on both the themed and the skipped path. With stateIndex 48, endStep is 83, which is
      // odd, so the method returns.
      int endStep = stateIndex + 35;
      stateCounter = endStep % 128;
      if (endStep % 2 != 0) {
        return;
      }
      int length = ((Object[]) null).length;
    }
  }
}
