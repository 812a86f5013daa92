/*
 * Maps a navigation item type to its name, which becomes the CharSequence result.
 */
package com.sysabex.bip.ui.navigation

internal object NavigationItemsManagerImplAddMenuItemToBottomNewBottomTypes1 : Function1<NavigationItemType, CharSequence> {
    override fun invoke(it: NavigationItemType) = it.name
}
