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
