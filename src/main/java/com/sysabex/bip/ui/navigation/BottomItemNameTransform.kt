/*
 * Gives a bottom item's type name, shaped as a joinToString transform.
 */
package com.sysabex.bip.ui.navigation

import o.BottomItem

internal object BottomItemNameTransform : (BottomItem) -> CharSequence {
    override fun invoke(item: BottomItem): CharSequence = item.type.name
}
