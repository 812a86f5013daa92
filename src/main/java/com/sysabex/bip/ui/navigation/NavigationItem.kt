package com.sysabex.bip.ui.navigation

/** A navigation place's shown name ([title]). */
class NavigationItemName(@JvmField val title: String)

/**
 * One place of the main screen's navigation as the customization screen lists it: its [type], name ([item], also
 * read as [nameResId]), icon, and where it is: [section] null on the bottom bar, else the menu section it sits in.
 * [locked] places never leave the bar; only [visible], [enabled], [reorderable] places are listed.
 */
data class NavigationItem(
    val type: NavigationItemType,
    val item: NavigationItemName,
    val iconRes: Int,
    val section: String?,
    val visible: Boolean,
    val enabled: Boolean,
    val reorderable: Boolean,
    val locked: Boolean,
) {
    val nameResId: NavigationItemName? get() = item
}
