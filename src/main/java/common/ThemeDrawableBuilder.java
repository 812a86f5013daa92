package common;

/** The themed shape builder under the name common.* importers use. */
public class ThemeDrawableBuilder extends com.sysabex.bip.theme.ThemeDrawableBuilder {
    public ThemeDrawableBuilder(android.content.Context context, ThemeContext theme) {
        super(context, theme);
    }
}
