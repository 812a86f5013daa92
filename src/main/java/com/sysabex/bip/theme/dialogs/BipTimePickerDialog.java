/*
 * Shows the platform time picker dialog styled from a BipTheme, and recolors its window whenever
 * the shared theme has changed since the dialog last started. Construction, the null-theme
 * handling in onStart and the lastThemeId cache work as in the date picker dialog. The differences
 * are a fixed 24-hour clock and the labels for the parameter checks. unpackString builds those
 * labels from a starting character plus deltas read backwards from a byte or short table.
 */
package com.sysabex.bip.theme.dialogs;

import android.app.TimePickerDialog;
import android.content.Context;

import com.sysabex.bip.R;

import o.BipTheme;
import o.Preconditions;
import o.ThemeApplier;
import o.ThemeColorResolver;

public final class BipTimePickerDialog extends TimePickerDialog {
    /**
     * Added to the requested length, so a caller's -4 becomes -1, which makes unpackString read
     * the length from the table.
     */
    private static int lengthBias = 3;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    private static int indexBase = 75268251;
    private static int charBase = 1971716779;
    /**
     * Theme id applied at the last onStart; -1 forces recoloring on the first start.
     */
    private int lastThemeId = -1;

    public BipTimePickerDialog(Context context, BipTheme theme,
                               OnTimeSetListener callBack,
                               int hourOfDay, int minute) {
        // Reuses the theme's date-picker style attribute and passes true, so the clock is always
        // shown in 24-hour form.
        super(
                context,
                theme.getStyle(R.attr.themeDatePickerStyle),
                callBack,
                hourOfDay,
                minute,
                true
        );

        Preconditions.checkNotNullParameter(context, unpackString((short) 0, -75268246, (byte) 0, -1971716680, -4).intern());
        Preconditions.checkNotNullParameter(theme, unpackString((short) 0, -75268251, (byte) 0, -1971716663, -4).intern());
        Preconditions.checkNotNullParameter(callBack, unpackString((short) 0, -75268239, (byte) 0, -1971716671, -4).intern());
    }

    @Override protected final void onStart() {
        super.onStart();

        BipTheme theme = ThemeColorResolver.getInstance().theme;
        if (theme == null) {
            Preconditions.throwUninitializedPropertyAccessException(
                    ThemeColorResolver.decodeText('\u7c26', 12, 19).intern());
        }

        // Skips the window updates when the cached id matches, so restarting under an unchanged
        // theme does no recoloring.
        if (lastThemeId == -1 || lastThemeId != theme.themeId) {
            lastThemeId = theme.themeId;

            Preconditions.checkNotNullParameter(theme, unpackString((short) 0, -75268251, (byte) 0, -1971716663, -4).intern());

            ThemeApplier.applyWindowColors(theme, getWindow(),
                    R.attr.themeHeaderBackground, R.attr.themeNavigationBarBackground);
            ThemeApplier.applyWindowColor(theme, getWindow(),
                    R.attr.themeContentPrimaryBackground);
        }
    }

    // Rebuilds a string from a first character and deltas read backwards from a table
    private static String unpackString(short shift, int index, byte mask, int first, int length) {
        StringBuilder builder = new StringBuilder();
        int count = length + lengthBias;
        // A count of exactly -1 means the length is stored in the table itself rather than given
        // by the caller.
        boolean lookup = count == -1;
        if (lookup) {
            // The byte table is used whenever it is non-null; the short table is read only if the
            // byte table is null.
            if (byteTable != null) {
                count = (byte) (byteTable[indexBase + index] + lengthBias);
            } else {
                count = (short) (shortTable[indexBase + index] + lengthBias);
            }
        }
        // A count of zero or less yields an empty string.
        if (count > 0) {
            // Starts at the last delta for this string and walks toward the index. With a stored
            // length it sits one further on, so the stored length is never read as a delta.
            int position = index + count - 2 + indexBase + (lookup ? 1 : 0);
            // Only the first character is absolute; every later one is relative to the one before
            // it.
            char c = (char) (first + charBase);
            builder.append(c);
            for (int n = 1; n < count; n++) {
                if (byteTable != null) {
                    // Each delta is the entry plus shift, cast to a signed byte and XORed with
                    // mask, so characters can step down as well as up.
                    c += (byte) (byteTable[position] + shift) ^ mask;
                } else {
                    c += (short) (shortTable[position] + shift) ^ mask;
                }
                position--;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
