package com.sysabex.bip.ui.navigation

import com.sysabex.biputil.PreferenceHelper
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.internal.Ref
import o.BottomItem

/**
 * Which navigation places are on the main screen's bottom bar, in order, and which are enabled (features
 * switch some on and off). The bar holds at most [MAX_BOTTOM_ITEMS]; the rest stay in the menu. The bar's
 * order is kept in the preferences as the types' names.
 */
object NavigationItemsManager {
    const val MAX_BOTTOM_ITEMS = 4
    private const val KEY_BOTTOM_TYPES = "navigation_bottom_types"

    /** The messages tab is always on the bar. */
    private val PINNED = setOf(NavigationItemType.MESSAGES)
    private val DEFAULT_BOTTOM = listOf(
        NavigationItemType.MESSAGES, NavigationItemType.CALLS, NavigationItemType.CONTACT_LIST, NavigationItemType.DISCOVER
    )

    private val disabled = mutableSetOf<NavigationItemType>()
    private val changes = BehaviorSubject.createDefault(Unit)

    /** Emits each time the bar or the enabled places change. */
    @JvmStatic
    fun observeChanges(): Observable<Unit> = changes

    private fun storedBottomTypes(): List<NavigationItemType> {
        val stored = PreferenceHelper.getString(KEY_BOTTOM_TYPES, "")
        if (stored.isNullOrEmpty()) return DEFAULT_BOTTOM
        return stored.split(",").mapNotNull { name -> NavigationItemType.values().firstOrNull { it.name == name } }
    }

    /** The enabled places on the bottom bar, in order. */
    @JvmStatic
    val bottomItems: List<BottomItem>
        get() = storedBottomTypes().filter { it !in disabled }.map { BottomItem(it, it in PINNED) }

    /** Every stored bar place, the switched-off ones marked hidden. */
    @JvmStatic
    val items: List<BottomItem>
        get() = storedBottomTypes().map { BottomItem(it, it in PINNED, it in disabled) }

    /** The enabled places that are not on the bar (the menu). */
    @JvmStatic
    val menuItems: List<NavigationItemType>
        get() {
            val bottom = storedBottomTypes()
            return NavigationItemType.values().filter { it !in bottom && it !in disabled && it != NavigationItemType.MORE }
        }

    @JvmStatic
    fun isItemEnabled(type: NavigationItemType): Boolean = type !in disabled

    /** Turns a place on or off; an off place shows neither on the bar nor in the menu. */
    @JvmStatic
    fun setItemEnabled(type: NavigationItemType, enabled: Boolean) {
        val changed = if (enabled) disabled.remove(type) else disabled.add(type)
        if (changed) changes.onNext(Unit)
    }

    /**
     * Moves a menu place onto the bar, at its end. When the bar is full, as many of its unpinned places as
     * needed go back to the menu, first ones first.
     */
    @JvmStatic
    fun addMenuItemToBottom(type: NavigationItemType) {
        val stored = storedBottomTypes().filter { it != type }
        val bottom = stored.filter { it !in disabled }
        val itemsToRemove = Ref.IntRef().apply { element = bottom.size + 1 - MAX_BOTTOM_ITEMS }
        val removed = bottom.filter(AddMenuItemToBottomFilter(itemsToRemove)).toSet()
        saveBottomTypes(stored.filter { it !in removed } + type)
    }

    /** Makes [types] the bar, in this order (the customization screen's save); pinned places stay first. */
    @JvmStatic
    fun setBottomTypes(types: List<NavigationItemType>) =
        saveBottomTypes(PINNED.filter { it !in types } + types)

    private fun saveBottomTypes(types: List<NavigationItemType>) {
        PreferenceHelper.putString(KEY_BOTTOM_TYPES, types.joinToString(",", transform = BottomTypeNameTransform))
        changes.onNext(Unit)
    }

    /** The bar's places as text, for the log. */
    @JvmStatic
    fun describeBottomItems(): String = bottomItems.joinToString(",", transform = BottomItemNameTransform)
}

/** The manager under the name its older filter (NavigationItemsManagerImplAddMenuItemToBottom1) takes it by. */
typealias NavigationItemsManagerImpl = NavigationItemsManager
