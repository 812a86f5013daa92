/*
 * Binds each theme choice to four fixed values: an integer uiMode, a style name, a BipColors
 * palette and a ClassicColorPalette, both palettes taken from static fields of ThemeLocals and
 * ClassicColorsLocal. The constants form two groups, with uiMode 17 to 21 and 33 to 38. Lookup by
 * style name goes through the static get, which delegates to the ColorPaletteRegistry held in
 * Companion. getEntries lists the constants in declaration order.
 */
package com.sysabex.bip.theme.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BipComposeColorPalette {
    /**
     * Arguments follow the constructor order (uiMode, style name, Compose palette, classic
     * palette), which differs from the order the fields are declared in.
     */
    LightBlue(17, "BipTheme.Light", ThemeLocals.lightBlue, ClassicColorsLocal.lightBlue),
    LightOrange(18, "BipTheme.Orange", ThemeLocals.lightOrange, ClassicColorsLocal.lightOrange),
    LightPurple(19, "BipTheme.Lavender", ThemeLocals.lightPurple, ClassicColorsLocal.lightPurple),
    DarkBlue(20, "BipTheme.DarkBlue", ThemeLocals.darkBlue, ClassicColorsLocal.darkBlue),
    DarkMidnight(21, "BipTheme.Dark", ThemeLocals.darkMidnight, ClassicColorsLocal.darkMidnight),

    AiletiLightBlue(33, "AselsanTheme.LightBlue", ThemeLocals.ailetiLightBlue, ClassicColorsLocal.ailetiLightBlue),
    AiletiLightOrange(34, "AselsanTheme.Light", ThemeLocals.ailetiLightOrange, ClassicColorsLocal.ailetiLightOrange),
    AiletiLightPurple(35, "AselsanTheme.Lavender", ThemeLocals.ailetiLightPurple, ClassicColorsLocal.ailetiLightPurple),
    AiletiDarkBlue(36, "AselsanTheme.DarkBlue", ThemeLocals.ailetiDarkBlue, ClassicColorsLocal.ailetiDarkBlue),
    AiletiDarkBlack(37, "AselsanTheme.DarkBlack", ThemeLocals.ailetiDarkBlack, ClassicColorsLocal.ailetiDarkBlack),
    AiletiDarkOrange(38, "AselsanTheme.Dark", ThemeLocals.ailetiDarkOrange, ClassicColorsLocal.ailetiDarkOrange);

    private static final EnumEntries<BipComposeColorPalette> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * A single registry instance, created when the enum class initializes and shared by every
     * caller of the static get.
     */
    public static final ColorPaletteRegistry Companion = new ColorPaletteRegistry();
    private final ClassicColorPalette classicColorPalette;
    private final BipColors colorPalette;
    private final String styleName;
    private final int uiMode;

    /**
     * Each value is stored as given, with no checks, so a null palette in ThemeLocals or
     * ClassicColorsLocal would be returned as null by its getter.
     */
    BipComposeColorPalette(int uiMode, String styleName, BipColors colorPalette, ClassicColorPalette classicColorPalette) {
        this.uiMode = uiMode;
        this.styleName = styleName;
        this.colorPalette = colorPalette;
        this.classicColorPalette = classicColorPalette;
    }

    public final ClassicColorPalette getClassicColorPalette() {
        return this.classicColorPalette;
    }

    public final BipColors getColorPalette() {
        return this.colorPalette;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final int getUiMode() {
        return this.uiMode;
    }

    /** The palette whose style name is styleName (Companion.get). */
    public static BipComposeColorPalette get(String styleName) {
        return Companion.get(styleName);
    }

    public static EnumEntries<BipComposeColorPalette> getEntries() {
        return $ENTRIES;
    }
}
