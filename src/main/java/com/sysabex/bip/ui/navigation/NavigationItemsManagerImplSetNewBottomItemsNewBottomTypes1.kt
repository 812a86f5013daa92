/*
 * Maps a navigation item to the name of its type, as a CharSequence.
 */
package com.sysabex.bip.ui.navigation

internal object NavigationItemsManagerImplSetNewBottomItemsNewBottomTypes1 : Function1<NavigationItem, CharSequence> {
    override fun invoke(it: NavigationItem) = it.type.name
}
