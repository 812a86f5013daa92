/*
 * Shows the platform date picker dialog styled from a BipTheme, and recolors its window whenever
 * the theme held by ThemeColorResolver has changed since the dialog last started. The constructor
 * takes the dialog style from the theme's themeDatePickerStyle attribute and then checks its
 * parameters. onStart reads the current theme and passes a null one to
 * throwUninitializedPropertyAccessException. It reapplies the header, navigation-bar and content
 * backgrounds only when the theme id differs from the one cached in lastThemeId. decodeString
 * builds the labels for the checks from a shared character table.
 */
package com.sysabex.bip.theme.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;

import com.sysabex.bip.R;

import o.BipTheme;
import o.Preconditions;
import o.ThemeApplier;
import o.ThemeColorResolver;

public final class BipDatePickerDialog extends DatePickerDialog {
    /**
     * decodeString subtracts this from every table entry it reads to produce each output
     * character.
     */
    private static int charOffset = 187;
    /**
     * Together with useByteCodes, this picks which index array decodeString reads: byte codes when
     * useByteCodes is set, int codes when this is false, and char codes otherwise.
     */
    private static boolean useCharCodes = true;
    private static boolean useByteCodes = true;
    private static char[] charTable = {};
    /**
     * Theme id applied at the last onStart; -1 means nothing has been applied yet, so the first
     * start always recolors.
     */
    private int lastThemeId = -1;

    public BipDatePickerDialog(Context context, BipTheme theme,
                               OnDateSetListener callBack,
                               int year, int monthOfYear, int dayOfMonth) {
        // Java requires the super call first, so the theme is read for its style before the
        // parameter checks below run.
        super(
                context,
                theme.getStyle(R.attr.themeDatePickerStyle),
                callBack,
                year,
                monthOfYear,
                dayOfMonth
        );

        Preconditions.checkNotNullParameter(context, decodeString(null, new byte[]{}, null, 127).intern());
        Preconditions.checkNotNullParameter(theme, decodeString(null, new byte[]{}, null, 127).intern());
        Preconditions.checkNotNullParameter(callBack, decodeString(null, new byte[]{}, null, 127).intern());
    }

    @Override protected final void onStart() {
        super.onStart();

        BipTheme theme = ThemeColorResolver.getInstance().theme;
        if (theme == null) {
            Preconditions.throwUninitializedPropertyAccessException(
                    ThemeColorResolver.decodeText('\u7c26', 12, 19).intern());
        }

        // Recolors only on the first start or after a theme change. With lastThemeId 3 and theme
        // id 3 nothing is redone; with theme id 5 the window is recolored and 5 is cached.
        if (lastThemeId == -1 || lastThemeId != theme.themeId) {
            lastThemeId = theme.themeId;

            Preconditions.checkNotNullParameter(theme, decodeString(null, new byte[]{}, null, 127).intern());

            ThemeApplier.applyWindowColors(theme, getWindow(),
                    R.attr.themeHeaderBackground, R.attr.themeNavigationBarBackground);
            ThemeApplier.applyWindowColor(theme, getWindow(),
                    R.attr.themeContentPrimaryBackground);
        }
    }

    // Rebuilds a string from reversed indexes into the character table
    private static String decodeString(int[] intCodes, byte[] byteCodes, char[] charCodes, int base) {
        char[] table = charTable;
        int offset = charOffset;
        // Byte codes win, so with useByteCodes true the int and char arrays are never touched and
        // callers may pass null for them.
        if (useByteCodes) {
            int length = byteCodes.length;
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                // Output position i reads the index at length-1-i, so the last index gives the
                // first character; base is added to byte indexes but subtracted from int and char
                // indexes.
                chars[i] = (char) (table[byteCodes[length - 1 - i] + base] - offset);
            }
            return new String(chars);
        }
        if (!useCharCodes) {
            int length = intCodes.length;
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (table[intCodes[length - 1 - i] - base] - offset);
            }
            return new String(chars);
        }
        int length = charCodes.length;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (table[charCodes[length - 1 - i] - base] - offset);
        }
        return new String(chars);
    }
}
