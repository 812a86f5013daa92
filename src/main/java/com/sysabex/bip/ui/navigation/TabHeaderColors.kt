package com.sysabex.bip.ui.navigation

/**
 * A tab that colours the main screen's header and toolbar itself (theme attributes; 0: the theme's own). The tabs
 * that name these as properties take them from here: others name getToolbarBackgroundAttr() a function, which a
 * property of their common base would clash with.
 */
interface TabHeaderColors {
    val headerBackgroundAttr: Int
        get() = 0

    val toolbarBackgroundAttr: Int
        get() = 0
}
