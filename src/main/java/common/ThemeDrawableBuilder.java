package common;

/** The themed shape builder under the name common.* importers use. */
public class ThemeDrawableBuilder extends com.sysabex.bip.theme.ThemeDrawableBuilder {
    public ThemeDrawableBuilder(android.content.Context context, com.sysabex.bip.theme.Theme theme) {
        super(context, theme);
    }
}
