/*
 * Spinner adapter over strings where row 0 acts as a hint. Row 0 cannot be picked and is drawn in
 * the theme's hint text colour, and every other row uses the edit-text colour. The same colouring
 * is applied to the closed spinner view through setItemText and to each drop-down row through
 * getDropDownView. Both take their colours from the theme the base adapter currently holds.
 */
package com.sysabex.bip.theme.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;

import java.util.List;

import o.BipTheme;
import o.Preconditions;
import o.ThemedViewHolder;
import o.WindowThemer;

public final class BipThemeSpinnerArrayListAdapter extends BipThemeArrayListAdapter {

    // Character table used by decode() for the obfuscated string constants.
    private static char[] stringTable = {};

    public BipThemeSpinnerArrayListAdapter(Context context, BipTheme state, List<String> items) {
        super(context, state, items);
        // Each argument is checked for null after the superclass constructor has already run.
        Preconditions.checkNotNull(context, decode(new byte[]{}, false, new int[]{}).intern());
        Preconditions.checkNotNull(state, decode(new byte[]{}, false, new int[]{}).intern());
        Preconditions.checkNotNull(items, decode(new byte[]{}, false, new int[]{}).intern());
    }

    @Override
    public final void setItemText(BipTheme state, BipThemeArrayListAdapter.ItemViewHolder holder, int position) {
        Preconditions.checkNotNull(state, decode(new byte[]{}, false, new int[]{}).intern());
        Preconditions.checkNotNull(holder, decode(new byte[]{}, false, new int[]{}).intern());
        // The superclass sets the text first; only the colour is changed here.
        super.setItemText(state, holder, position);
        // Rows that are not TextViews keep whatever colour the superclass gave them.
        if (holder.itemView instanceof TextView) {
            TextView textView = (TextView) holder.itemView;
            int themeEditTextHintColor = position == 0 ? R.attr.themeEditTextHintColor : R.attr.themeEditTextColor;
            WindowThemer.applyTextColor(state, (View) textView, themeEditTextHintColor);
        }
    }

    @Override
    public final void bindItemView(BipTheme state, ThemedViewHolder holder, int position) {
        // Goes straight to setItemText instead of the base bindViewHolder hook; the holder must be
        // an ItemViewHolder for this cast.
        setItemText(state, (BipThemeArrayListAdapter.ItemViewHolder) holder, position);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        int themeEditTextHintColor;
        // The superclass builds or reuses the drop-down row; only its text colour is adjusted
        // here.
        View dropDownView = super.getDropDownView(position, convertView, parent);
        if (dropDownView instanceof TextView) {
            // getState returns the theme held now, so drop-downs opened after a theme change use
            // the new colours.
            BipTheme state = getState();
            TextView textView = (TextView) dropDownView;
            if (position == 0) {
                themeEditTextHintColor = R.attr.themeEditTextHintColor;
            } else {
                themeEditTextHintColor = R.attr.themeEditTextColor;
            }
            WindowThemer.applyTextColor(state, (View) textView, themeEditTextHintColor);
        }
        Preconditions.checkNotNullExpressionValue(dropDownView, decode(new byte[]{}, true, new int[]{}).intern());
        return dropDownView;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Only the hint row is disabled: position 0 gives false, position 1 gives true.
        return position != 0;
    }

    // Decodes an obfuscated string constant from the character table.
    private static String decode(byte[] bits, boolean reverse, int[] params) {
        // params holds, in order, the table offset, the string length, a per-character shift and a
        // rotation count.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = stringTable;
        char[] chars = new char[length];
        System.arraycopy(table, offset, chars, 0, length);
        if (bits != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int n = 0; n < length; n++) {
                if (bits[n] == 1) {
                    // Each output character is twice the table character, plus 1 where its bit is
                    // set, minus the previous output character.
                    decoded[n] = (char) ((chars[n] << 1) + 1 - previous);
                } else {
                    decoded[n] = (char) ((chars[n] << 1) - previous);
                }
                previous = decoded[n];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Rotates left by rotation places, e.g. with length 5 and rotation 2, "abcde" becomes
            // "cdeab".
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int n = 0; n < length; n++) {
                reversed[n] = chars[length - n - 1];
            }
            chars = reversed;
        }
        // Every character is lowered by shift as the last step, after any rotation and reversal.
        if (shift > 0) {
            for (int n = 0; n < length; n++) {
                chars[n] -= shift;
            }
        }
        return new String(chars);
    }
}
