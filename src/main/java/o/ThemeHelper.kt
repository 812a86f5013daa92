package o

import android.widget.TextView

/** Colours views from a theme. */
object ThemeHelper {
    /** The text colour: its callers name a colour resource, or a theme attribute (resolved in the theme). */
    @JvmStatic
    fun setTextColor(theme: BipTheme, view: TextView, colorRes: Int) {
        val isAttr = view.resources.getResourceTypeName(colorRes) == "attr"
        view.setTextColor(if (isAttr) theme.getColor(colorRes) else theme.colorOf(colorRes))
    }

    /** The view's background in the theme's colour for [attr]. */
    @JvmStatic
    fun applyThemeToView(theme: BipTheme, view: android.view.View, attr: Int) = applyBackground(theme, view, attr)

    @JvmStatic
    fun applyBackground(theme: BipTheme, view: android.view.View, attr: Int) = ThemeApplier.applyBackground(theme, view, attr)

    @JvmStatic
    fun setBackground(theme: BipTheme, view: android.view.View, attr: Int) = applyBackground(theme, view, attr)

    @JvmStatic
    fun applySwitchTheme(theme: BipTheme, view: android.widget.CompoundButton?) = applyToSwitch(theme, view)

    /** A switch's track and thumb: the secondary text colour off, the success colour on. */
    @JvmStatic
    fun applyToSwitch(theme: BipTheme, view: android.widget.CompoundButton?) {
        view?.let { theme.applyRadioButtonColors(it, android.R.attr.textColorSecondary, com.sysabex.bip.R.attr.themeSuccessColor) }
    }

    @JvmStatic
    fun applyTextColor(theme: BipTheme, view: TextView, attr: Int) = ThemeApplier.applyTextColor(theme, view, attr)

    /** The same for the app's current theme as ThemeResolver hands it. */
    @JvmStatic
    fun applyTextColor(theme: com.sysabex.bip.theme.Theme, view: TextView, attr: Int) = view.setTextColor(theme.getColor(attr))

    /** The views' text colour from the theme attribute (the social group screen's argument order). */
    @JvmStatic
    fun applyTextColor(theme: BipTheme, attr: Int, view: TextView) = applyTextColor(theme, view, attr)

    /** The view's background colour from the theme attribute. */
    @JvmStatic
    fun applyBackgroundColor(theme: BipTheme, attr: Int, view: android.view.View) =
        view.setBackgroundColor(theme.getColor(attr))

    /** The colour a theme attribute names in the context's theme. */
    @JvmStatic
    fun getThemedDrawable(resId: Int, context: android.content.Context, color: Int): android.graphics.drawable.Drawable? =
        androidx.core.content.ContextCompat.getDrawable(context, resId)?.mutate()?.apply { setTint(color) }

    @JvmStatic
    fun applyCardBackground(theme: BipTheme, card: androidx.cardview.widget.CardView, attr: Int) =
        card.setCardBackgroundColor(theme.getColor(attr))

    @JvmStatic
    fun resolveColor(context: android.content.Context, attr: Int): Int {
        val value = android.util.TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    /** A menu item's icon in the attribute's colour, at [alpha] (0..1). */
    @JvmStatic
    fun setMenuItemAttrColor(theme: com.sysabex.bip.theme.Theme, item: android.view.MenuItem?, attr: Int, alpha: Float) {
        item?.icon?.mutate()?.setTint(theme.getAlphaColor(alpha, attr))
    }

    /** Tints the seek bar's progress with the attribute's colour, its track with the same at the given opacity (%). */
    @JvmStatic
    fun tintSeekBar(theme: BipTheme, seekBar: android.widget.SeekBar, attr: Int, tintThumb: Boolean, trackAlphaPercent: Int) {
        val color = theme.getColor(attr)
        seekBar.progressTintList = android.content.res.ColorStateList.valueOf(color)
        seekBar.progressBackgroundTintList = android.content.res.ColorStateList.valueOf(
            androidx.core.graphics.ColorUtils.setAlphaComponent(color, 255 * trackAlphaPercent / 100))
        if (tintThumb) {
            seekBar.thumbTintList = android.content.res.ColorStateList.valueOf(color)
        }
    }

    /** An image view's picture in the attribute's colour. */
    @JvmStatic
    fun setTint(theme: BipTheme, view: android.view.View, attr: Int) {
        (view as? android.widget.ImageView)?.setColorFilter(theme.getColor(attr))
    }

    /** Tints the view's background with the attribute's colour. */
    @JvmStatic
    fun applyTint(theme: com.sysabex.bip.theme.Theme, view: android.view.View, attr: Int) {
        view.backgroundTintList = android.content.res.ColorStateList.valueOf(theme.getColor(attr))
    }

    /** The background in the attribute's colour. */
    @JvmStatic
    fun setBackgroundColor(theme: BipTheme, view: android.view.View, attr: Int) = view.setBackgroundColor(theme.getColor(attr))

    /** A radio button or check box tinted with the theme's accent (success) colour. */
    @JvmStatic
    fun applyButtonTint(theme: BipTheme, view: android.widget.CompoundButton) {
        view.buttonTintList = android.content.res.ColorStateList.valueOf(theme.getColor(com.sysabex.bip.R.attr.themeSuccessColor))
    }

    /** Each text view's text in the attribute's colour. */
    @JvmStatic
    fun setTextColors(theme: BipTheme, attr: Int, vararg views: TextView) = views.forEach { setTextColor(theme, it, attr) }

    /** Each text view's text in the attribute's colour (the channel editor's name). */
    @JvmStatic
    fun setTextColorAttrColor(theme: BipTheme, attr: Int, vararg views: TextView) = setTextColors(theme, attr, *views)

    /** A drawable resource in the attribute's colour (a tinted copy). */
    @JvmStatic
    fun tintDrawable(theme: BipTheme, drawableRes: Int, attr: Int): android.graphics.drawable.Drawable? =
        androidx.core.content.ContextCompat.getDrawable(com.sysabex.bip.AppContextHolder.context, drawableRes)?.mutate()?.apply {
            setTint(theme.getColor(attr))
        }

    /** A text view's text in the attribute's colour. */
    @JvmStatic
    fun setTextTint(theme: BipTheme, view: TextView, attr: Int) = view.setTextColor(theme.getColor(attr))

    /** Image views' pictures in the attribute's colour. */
    @JvmStatic
    fun setTintViews(theme: BipTheme, attr: Int, vararg views: android.view.View?) {
        for (view in views) if (view != null) setTint(theme, view, attr)
    }
}
