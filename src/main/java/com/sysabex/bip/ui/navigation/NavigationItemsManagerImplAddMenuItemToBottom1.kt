/*
 * A predicate that accepts a bottom item while a shared counter lasts, skipping items that
 * manager.items marks hidden.
 */
package com.sysabex.bip.ui.navigation

import kotlin.jvm.internal.Ref

internal class NavigationItemsManagerImplAddMenuItemToBottom1(
    private val manager: NavigationItemsManagerImpl,
    private val itemsToRemove: Ref.IntRef
): Function1<NavigationItemType, Boolean> {
    override fun invoke(bottomItem: NavigationItemType) =
        !(manager.items.find { it.type == bottomItem }?.isHidden ?: false) && itemsToRemove.element-- > 0
}
