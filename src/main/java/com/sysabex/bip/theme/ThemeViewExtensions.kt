package com.sysabex.bip.theme

import android.view.View

/** Paints [view]'s background with the theme colour [attr]. */
fun Theme.applyBackgroundColor(view: View, attr: Int) = ThemeUtils.applyBackgroundColor(this, view, attr)

/** Paints [view]'s text with the theme colour [attr]; null leaves it as it is. */
fun Theme.applyTextColor(view: View, attr: Int?) {
    if (attr != null) ThemeUtils.applyTextColor(this, view, attr)
}

/** A text field's text in the theme's colour [attr] (its hint at half that colour). */
fun Theme.setEditTextColor(editText: android.widget.EditText, attr: Int) {
    val color = getColor(attr)
    editText.setTextColor(color)
    editText.setHintTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x80))
}

/** The view's touch feedback is the theme's drawable [attr] (a selectable item background). */
fun Theme.setSelectableItemBackground(view: View, attr: Int) {
    view.background = getDrawable(attr)
}

/** Tints [view]'s background with the theme colour [attr]. */
fun Theme.applyBackgroundTint(view: View, attr: Int) {
    androidx.core.view.ViewCompat.setBackgroundTintList(view, android.content.res.ColorStateList.valueOf(getColor(attr)))
}

/** A text field in the theme: its text and hint from [attr] (setEditTextColor) and its cursor line in the action colour. */
fun Theme.applyEditTextTheme(editText: android.widget.EditText, attr: Int) {
    setEditTextColor(editText, attr)
    androidx.core.view.ViewCompat.setBackgroundTintList(editText,
        android.content.res.ColorStateList.valueOf(getColor(com.sysabex.bip.R.attr.themeColorPrimary)))
}

/** A list in the theme: its over-scroll glow in the theme's line colour, and its background from [backgroundAttr] if given. */
fun Theme.applyRecyclerTheme(recyclerView: androidx.recyclerview.widget.RecyclerView, backgroundAttr: Int?) {
    val glow = getColor(com.sysabex.bip.R.attr.themeColor200)
    recyclerView.edgeEffectFactory = object : androidx.recyclerview.widget.RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: androidx.recyclerview.widget.RecyclerView, direction: Int) =
            android.widget.EdgeEffect(view.context).apply { color = glow }
    }
    if (backgroundAttr != null) recyclerView.setBackgroundColor(getColor(backgroundAttr))
}

/** The texts of [views] in the theme colour [attr]. */
fun Theme.applyTextColors(attr: Int, vararg views: android.widget.TextView) {
    val color = getColor(attr)
    views.forEach { it.setTextColor(color) }
}

/** The pictures of [views] tinted with the theme colour [attr]. */
fun Theme.applyTint(attr: Int, vararg views: android.widget.ImageView) {
    val tint = android.content.res.ColorStateList.valueOf(getColor(attr))
    views.forEach { androidx.core.widget.ImageViewCompat.setImageTintList(it, tint) }
}
