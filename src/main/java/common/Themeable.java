package common;

/** A view that takes the app's theme (o.BipTheme). */
public interface Themeable {
    void applyTheme(o.BipTheme theme);
}
