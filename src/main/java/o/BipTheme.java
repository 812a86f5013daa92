package o;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.theme.ThemeManager;

import common.ThemeContext;

/**
 * The app theme with the painting helpers views call on it. com.sysabex.bip.theme.Theme implements it.
 */
public interface BipTheme extends ThemeContext {

    /** The theme the app paints with now. */
    static BipTheme current() {
        return ThemeManager.getCurrentTheme();
    }

    static Drawable getDrawable(BipTheme theme, int attr) {
        return theme.getDrawable(attr);
    }

    int getColorWithAlpha(int attr, float alpha);

    /** The style resource the attribute names in this theme (0 when unset). */
    int getStyle(int attr);

    void applyTextColor(TextView view, int attr);

    void setTextColorAttr(View view, int attr);

    void setBackgroundColorAttr(View view, int attr);

    /** Paints the list's row dividers in the attribute's colour. */
    void themeRecyclerView(RecyclerView recyclerView, int dividerAttr);

    /**
     * Told when the theme is applied. Implementations override the one method their kind uses
     * (applyTheme, onThemeChanged or updateAdapter); callers call applyTheme, which reaches it.
     */
    interface ThemeListener {
        default void applyTheme(BipTheme theme) {
            onThemeChanged(theme);
        }

        default void onThemeChanged(BipTheme theme) {
            updateAdapter(theme);
        }

        default void updateAdapter(BipTheme theme) {
        }
    }
}
