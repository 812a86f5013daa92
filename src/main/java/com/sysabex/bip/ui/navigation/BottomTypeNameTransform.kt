/*
 * Gives a navigation item type's name, shaped as a joinToString transform.
 */
package com.sysabex.bip.ui.navigation

internal object BottomTypeNameTransform : (NavigationItemType) -> CharSequence {
    override fun invoke(type: NavigationItemType): CharSequence = type.name
}
