/*
 * A RelativeLayout whose background is owned by an optional BackgroundSelector rather than by the
 * usual setters. Once a selector is set, setBackground and setBackgroundColor only log a warning,
 * and the background changes only through applyBackground, which copies the selector's drawable
 * when that drawable is non-null. applyTheme, applyColor and applyAlpha hand the selector to
 * SelectorFactory and redraw only when that call reports a change.
 */
package com.sysabex.bip.theme.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeAware;
import com.sysabex.bip.theme.selectors.BackgroundSelector;
import com.sysabex.bip.theme.selectors.SelectorFactory;

@StabilityInferred(parameters = 0)
public class BipThemeRelativeLayout extends RelativeLayout implements ThemeAware, ColorAlphaAware {
    /**
     * Stays null until setBackgroundSelector is called, and while it is null the standard
     * background setters behave as in RelativeLayout.
     */
    public BackgroundSelector backgroundSelector;

    public final void applyBackground() {
        BackgroundSelector backgroundSelector = this.backgroundSelector;
        if (backgroundSelector != null) {
            Drawable drawable = backgroundSelector.getDrawable();
            // A null drawable leaves whatever background is already shown in place rather than
            // clearing it.
            if (drawable != null) {
                // Calls super directly because this class's own setBackground would refuse the
                // drawable once a selector exists.
                super.setBackground(drawable);
            }
        }
    }

    @Override // com.sysabex.bip.theme.ThemeAware
    public final void applyTheme(Theme theme) {
        NullChecks.checkNotNullParameter(theme, "theme");
        SparseArray selectorCache = SelectorFactory.selectorCache;
        if (SelectorFactory.applyTheme(theme, this.backgroundSelector)) {
            applyBackground();
        }
    }

    @Override // com.sysabex.bip.theme.widgets.ColorAlphaAware
    public final boolean applyColor(int color) {
        // A false result from SelectorFactory leaves the background untouched and is passed on, so
        // callers can tell whether anything changed.
        if (!SelectorFactory.applyColor(this.backgroundSelector, color)) {
            return false;
        }
        applyBackground();
        return true;
    }

    @Override // com.sysabex.bip.theme.widgets.ColorAlphaAware
    public final boolean applyAlpha(float alpha) {
        if (!SelectorFactory.applyAlpha(this.backgroundSelector, alpha)) {
            return false;
        }
        applyBackground();
        return true;
    }

    @Override // android.view.View
    public void setBackground(Drawable background) {
        if (this.backgroundSelector != null) {
            AppLogger.warn("BipThemeRelativeLayout", "Setting a custom background is not supported.");
        } else {
            super.setBackground(background);
        }
    }

    @Override // android.view.View
    public void setBackgroundColor(int color) {
        if (this.backgroundSelector != null) {
            AppLogger.warn("BipThemeRelativeLayout", "Setting a custom background is not supported.");
        } else {
            super.setBackgroundColor(color);
        }
    }

    public final void setBackgroundSelector(BackgroundSelector selector) {
        NullChecks.checkNotNullParameter(selector, "selector");
        // Storing the selector first makes later outside background calls be ignored;
        // applyBackground then shows its drawable at once.
        this.backgroundSelector = selector;
        applyBackground();
    }

    protected BipThemeRelativeLayout(Context context) {
        super(context);
    }
}
