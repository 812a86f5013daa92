/*
 * Accepts unpinned items while a shared counter stays above zero; each unpinned item checked
 * lowers the counter, and pinned items never do.
 */
package com.sysabex.bip.ui.navigation

import kotlin.jvm.internal.Ref

internal class AddMenuItemToBottomFilter(
        private val itemsToRemove: Ref.IntRef
) : (NavigationItemType) -> Boolean {

    override fun invoke(bottomItem: NavigationItemType): Boolean {
        val pinned = NavigationItemsManager.bottomItems.find { it.type === bottomItem }?.pinned ?: false
        return !pinned && itemsToRemove.element-- > 0
    }
}
