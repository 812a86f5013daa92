/*
 * Turns a list of MoreMenuItem objects into rows of a themed popup menu built on
 * BipThemeListAdapter. createViewHolder inflates more_menu_popup_item and wraps it in the nested
 * ViewHolder, which looks up the title text and icon views once. bindViewHolder fills the title,
 * its content description and the icon visibility from the item at each position. applyTheme
 * colors the row background, text and icon from theme attributes. Two static routines build the
 * labels for the null checks at run time: decryptString, and restoreString, which slices, rotates,
 * reverses and shifts a shared table.
 */
package com.sysabex.bip.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeListAdapter;

import java.util.List;

import kotlin.TypeCastException;

import o.BipTheme;
import o.BipViewHolder;
import o.MoreMenuItem;
import o.Preconditions;
import o.ThemeApplier;
import o.ThemedViewHolder;
import o.ViewUtils2;

public final class MoreMenuDialogAdapter extends BipThemeListAdapter {
    public MoreMenuDialogAdapter(Context context, BipTheme theme, List list) {
        super(context, theme, list);

        Preconditions.checkNotNullParameter(context, decryptString(new char[]{}).intern());
        Preconditions.checkNotNullParameter(theme, decryptString(new char[]{}).intern());
        Preconditions.checkNotNullParameter(list, decryptString(new char[]{}).intern());
    }

    @Override
    public final BipViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Preconditions.checkNotNullParameter(inflater, decryptString(new char[]{}).intern());
        // Passing false lets the list place the row itself instead of attaching it to parent now.
        View v = inflater.inflate(R.layout.more_menu_popup_item, parent, false);
        Preconditions.checkNotNullExpressionValue(v, decryptString(new char[]{}).intern());
        return (BipViewHolder) new ViewHolder(v);
    }

    @Override
    public final void bindViewHolder(BipTheme theme, ThemedViewHolder viewHolder, int position) {
        // The cast runs before any check, so a holder of another ThemedViewHolder type raises
        // ClassCastException here.
        MoreMenuDialogAdapter.ViewHolder holder = (MoreMenuDialogAdapter.ViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(theme, decryptString(new char[]{}).intern());
        Preconditions.checkNotNullParameter(holder, decryptString(new char[]{}).intern());

        Object item = this.getItem(position);
        // A null item is rejected with a TypeCastException rather than bound as an empty row.
        if (item != null) {
            MoreMenuItem moreMenuItem = (MoreMenuItem) item;
            Preconditions.checkNotNullParameter(moreMenuItem, ViewHolder.restoreString(new byte[]{}, false, new int[]{}).intern());
            holder.titleText.setText((CharSequence) moreMenuItem.title);
            // The title doubles as the content description, so screen readers announce the same
            // text that is shown.
            holder.titleText.setContentDescription((CharSequence) moreMenuItem.title);
            // The item's visibility value is passed to ViewUtils2.setVisibility with the icon as
            // the only view.
            ViewUtils2.setVisibility(moreMenuItem.visibility, new View[]{(View) holder.iconView});
        } else {
            throw new TypeCastException(decryptString(new char[]{}).intern());
        }
    }

    // The first char is the key; each following char is XORed with its position times the key
    private static String decryptString(char[] charArray) {
        char key = charArray[0];
        char[] chars = new char[charArray.length - 1];

        for (int i = 1; i < charArray.length; ++i) {
            // The XOR is done in long, then cast to int and char, so only the low 16 bits of
            // xorKey affect the result.
            chars[i - 1] = (char) (int) (charArray[i] ^ i * key ^ xorKey);
        }
        return new String(chars);
    }

    /**
     * Holds the row's title and icon views, found once at creation so binding does no lookups.
     */
    public final class ViewHolder extends ThemedViewHolder {
        final TextView titleText;

        final ImageView iconView;

        public ViewHolder(View view) {
            super(view);

            Preconditions.checkNotNullParameter(view, restoreString(new byte[]{}, false, new int[]{}).intern());
            View findViewById = view.findViewById(R.id.tv_more_menu_popup_item);
            Preconditions.checkNotNullExpressionValue(
                    findViewById,
                    restoreString(new byte[]{}, true, new int[]{}).intern()
            );

            // The casts assume the layout ids refer to a TextView and an ImageView; other view
            // types would fail here.
            titleText = (TextView) findViewById;
            findViewById = view.findViewById(R.id.iv_more_menu_popup_item);
            Preconditions.checkNotNullExpressionValue(
                    findViewById,
                    restoreString(new byte[]{}, false, new int[]{}).intern()
            );
            iconView = (ImageView) findViewById;
        }

        /**
         * Uses themeTextPrimaryColor for both the text and the icon, so the two always share one
         * color.
         */
        @Override
        public final void applyTheme(BipTheme theme) {
            Preconditions.checkNotNullParameter(theme, restoreString(new byte[]{}, false, new int[]{}).intern());
            ThemeApplier.applyBackground(theme, (View) titleText, R.attr.themeSelectableItemBackground);
            ThemeApplier.applyTextColor(theme, R.attr.themeTextPrimaryColor, new View[]{(View) titleText});
            ThemeApplier.applyIconColor(theme, R.attr.themeTextPrimaryColor, new View[]{iconView});
        }

        // intArray holds start, length, shift and rotation of the slice taken from textTable
        static String restoreString(byte[] byteArray, boolean reverse, int[] intArray) {
            // The slice is textTable[start, start+length); shift and rotation are applied after
            // the optional byteArray step.
            int start = intArray[0];
            int length = intArray[1];
            int shift = intArray[2];
            int rotation = intArray[3];

            char[] chars = new char[length];
            System.arraycopy(textTable, start, chars, 0, length);

            // Each output char is twice the table char, plus 1 where the flag byte is 1, minus the
            // previous output char, so every value depends on the one before it.
            if (byteArray != null) {
                char previous = 0;
                char[] tempArray = new char[length];

                for (int index = 0; index < length; ++index) {
                    if (byteArray[index] == (byte) 1) {
                        tempArray[index] = (char) (((chars[index] << 1) + 1) - previous);
                    } else {
                        tempArray[index] = (char) ((chars[index] << 1) - previous);
                    }

                    previous = tempArray[index];
                }

                chars = tempArray;
            }

            // Rotates left by rotation. With length 5 and rotation 2, "abcde" becomes "cdeab": the
            // first two chars move to the end.
            if (rotation > 0) {
                char[] tempArray = new char[length];
                System.arraycopy(chars, 0, tempArray, 0, length);
                System.arraycopy(tempArray, 0, chars, length - rotation, rotation);
                System.arraycopy(tempArray, rotation, chars, 0, length - rotation);
            }

            // Reversal runs after rotation, so the two steps must stay in this order to give the
            // same result.
            if (reverse) {
                char[] tempArray = new char[length];

                for (int i = 0; i < length; ++i) {
                    tempArray[i] = chars[length - i - 1];
                }

                chars = tempArray;
            }

            // Applied last; zero or negative shifts leave the chars unchanged.
            if (shift > 0) {
                for (int i = 0; i < length; ++i) {
                    chars[i] = (char) (chars[i] - intArray[2]);
                }
            }

            return new String(chars);
        }

        /**
         * Shared table that every restoreString call slices by start and length.
         */
        private static char[] textTable = {};
    }

    /**
     * Mixed into every decryptString character; only its low 16 bits matter after the char cast.
     */
    private static long xorKey = 64028770966071847L;
}
