package o

import com.sysabex.bip.ui.navigation.NavigationItemType

/**
 * One place on the main screen's bottom bar; a [pinned] one stays there when menu items are moved onto the bar; an
 * [isHidden] one is switched off (a feature the account lacks).
 */
data class BottomItem(@JvmField val type: NavigationItemType, @JvmField val pinned: Boolean, @JvmField val isHidden: Boolean = false)
