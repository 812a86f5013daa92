package o;

import com.sysabex.bip.R;

/** Theme attributes under the names the decorations take them by. */
public final class ThemeAttrs {
    public static final int themeSectionDividerColor = R.attr.themeSectionDividerColor;

    private ThemeAttrs() {
    }
}
