/*
 * Holds the icon of one emoji category cell. Whenever a theme is applied, it gives the icon a
 * checkbox-style background that is transparent by default and uses the inputActive color in the
 * active state, so the adapter's isSelected flag switches the look.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.view.View
import android.widget.ImageView
import com.sysabex.bip.R
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.selectors.CheckboxDrawableBuilder
import o.BipTheme

internal class MediaAddEmojiCategoriesListHolder(itemView: View) : BipThemeRecyclerViewHolder(itemView) {

    val iconView: ImageView = itemView.findViewById(R.id.add_emoji_popup_category_icon)

    override fun applyTheme(theme: BipTheme) {
        val drawFactory =
            CheckboxDrawableBuilder(itemView.context, theme)
                .setShapeType(1)
                .setDefaultStateColorAttrId(R.attr.staticColorTransparent)
                .setActiveStateColorAttrId(R.attr.inputActive)
        iconView.background = drawFactory.build()

    }
}
