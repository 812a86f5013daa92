/*
 * Turns NavigationItemsManager's bar and menu lists into NavigationItem rows with localised names
 * and icons, and hands the screen's saved order back to the manager. Each read of
 * currentNavigationItems rebuilds the list from the manager. navigationItemsSubject tells the
 * screen when to read it again, and emits once at subscription because the manager's subject
 * starts with a value.
 */
package com.sysabex.bip.ui.navigation

import android.content.Context
import com.sysabex.bip.R
import io.reactivex.Observable

/**
 * The navigation places for the customization screen, from [NavigationItemsManager]: the bar's places (no section)
 * then the menu's ("menu"); saving makes the given places the bar, in their order.
 */
class NavigationItemsProvider(private val context: Context) {

    val currentNavigationItems: List<NavigationItem>
        get() {
            // A bar place is locked when the manager marks it pinned. Menu places are never
            // locked.
            val bottom = NavigationItemsManager.bottomItems.map { toItem(it.type, null, it.pinned) }
            val menu = NavigationItemsManager.menuItems.map { toItem(it, MENU_SECTION, false) }
            return bottom + menu
        }

    /** Emits each time the bar or the enabled places change. */
    val navigationItemsSubject: Observable<Unit> get() = NavigationItemsManager.observeChanges()

    /**
     * Each item's type becomes a bar place in list order. Pinned places missing from the list go
     * in front, so [CALLS, DISCOVER] saves MESSAGES,CALLS,DISCOVER.
     */
    fun saveNavigationItems(items: List<NavigationItem>) = NavigationItemsManager.setBottomTypes(items.map { it.type })

    /**
     * enabled is read from the manager when the row is built. reorderable is false only for MORE.
     */
    private fun toItem(type: NavigationItemType, section: String?, locked: Boolean) = NavigationItem(
        type = type,
        item = NavigationItemName(context.getString(titleOf(type))),
        iconRes = if (type == NavigationItemType.MESSAGES) R.drawable.ic_tab_chats else R.drawable.ic_navigation_item,
        section = section,
        visible = true,
        enabled = NavigationItemsManager.isItemEnabled(type),
        reorderable = type != NavigationItemType.MORE,
        locked = locked,
    )

    /**
     * Because this when is an expression over the enum, it must list every constant, so a new
     * constant fails to compile until it gets a title here.
     */
    private fun titleOf(type: NavigationItemType): Int = when (type) {
        NavigationItemType.MESSAGES -> R.string.tab_messages
        NavigationItemType.CALLS -> R.string.tab_calls
        NavigationItemType.CONTACT_LIST -> R.string.tab_contacts
        NavigationItemType.DISCOVER -> R.string.tab_discover
        NavigationItemType.SOCIAL -> R.string.navigation_social
        NavigationItemType.GAMES -> R.string.navigation_games
        NavigationItemType.EMERGENCY -> R.string.navigation_emergency
        NavigationItemType.CRYPTO -> R.string.navigation_crypto
        NavigationItemType.GALRATOR -> R.string.navigation_wallet
        NavigationItemType.INVITE_FRIENDS -> R.string.navigation_invite_friends
        NavigationItemType.BIP_WEB_SETTINGS -> R.string.navigation_web
        NavigationItemType.MORE -> R.string.tab_more
    }

    private companion object {
        /**
         * The section of every menu place; bar places have null.
         */
        const val MENU_SECTION = "menu"
    }
}
