package o

import android.view.View

/** Visibility of views. */
object ViewUtils2 {
    /** The status bar's height in pixels (0 when the system names none). */
    @JvmStatic
    fun getStatusBarHeight(activity: android.app.Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /** Clips the image to a rounded square; the sticker tabs pass four equal radii (dp), 0 for square corners. */
    @JvmStatic
    fun setCornerRadii(view: android.view.View, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        val radius = topLeft * view.resources.displayMetrics.density
        view.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(v: android.view.View, outline: android.graphics.Outline) =
                outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
        view.clipToOutline = radius > 0f
    }

    /** Shows the views when visible, else hides them (gone). */
    @JvmStatic
    fun show(visible: Boolean, views: Array<View?>) = setViewsVisible(visible, *views)

    @JvmStatic
    fun setVisible(visible: Boolean, vararg views: View?) = setViewsVisible(visible, *views)

    /** Shown or gone, as setVisible (the half-height caps browser's name). */
    @JvmStatic
    fun setDisplayed(visible: Boolean, view: View?) = setViewsVisible(visible, view)

    /** Shows the views when visible, else hides them (gone). */
    @JvmStatic
    fun setVisibility(visible: Boolean, views: Array<View?>) = setViewsVisible(visible, *views)

    /** Enables or disables the views. */
    @JvmStatic
    fun setEnabled(enabled: Boolean, vararg views: View?) = views.forEach { it?.isEnabled = enabled }

    /** Shown (visible) or gone, as setVisible; the older number screen's name for it. */
    @JvmStatic
    fun setShown(visible: Boolean, vararg views: View?) = setViewsVisible(visible, *views)

    /** The screen's size in pixels. */
    @JvmStatic
    fun getDisplayMetrics(activity: android.app.Activity): android.util.DisplayMetrics =
        android.util.DisplayMetrics().also { @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getMetrics(it) }

    @JvmStatic
    fun dpToPx(dp: Float): Int = com.sysabex.biputil.ViewUtils.dpToPx(dp)

    /** Scaled pixels (text sizes) to pixels, by the system's font scale. */
    @JvmStatic
    fun spToPx(sp: Float): Int = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp,
        android.content.res.Resources.getSystem().displayMetrics).toInt()

    /** Takes the views out of the layout (gone) when gone, else shows them. */
    @JvmStatic
    fun setGone(gone: Boolean, views: Array<View?>) = setViewsVisible(!gone, *views)

    /** Shows the views, or makes them invisible (they keep their room). */
    @JvmStatic
    fun setVisibleOrInvisible(visible: Boolean, vararg views: View?) =
        views.forEach { it?.visibility = if (visible) View.VISIBLE else View.INVISIBLE }

    /** Shows the views when visible, else hides them (gone); the sticker screens call it by this name. */
    @JvmStatic
    fun setViewsVisible(visible: Boolean, vararg views: View?) = o.setViewsVisible(visible, *views)

    /** The same, as the sticker store's header calls it. */
    @JvmStatic
    fun setVisibleAll(visible: Boolean, vararg views: View?) = o.setViewsVisible(visible, *views)

    /** Shows the views, or takes them out of the layout. */
    @JvmStatic
    fun setVisibleOrGone(visible: Boolean, vararg views: View?) =
        views.forEach { it?.visibility = if (visible) View.VISIBLE else View.GONE }
}
