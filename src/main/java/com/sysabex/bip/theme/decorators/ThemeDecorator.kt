package com.sysabex.bip.theme.decorators

/** A list adapter whose rows are decorated (dividers, section headers) in the current theme's colours. */
interface ThemeDecorator {
    /** The row at [position] gets no section header (a list says so for its rows; by default each may have one). */
    fun isHeaderHidden(position: Int): Boolean = false

    /** The row at [position] gets no divider. */
    fun isDividerHidden(position: Int): Boolean = false

    /** The title whose first letter names the row's section (none: no sections). */
    fun getSectionTitle(position: Int): String? = null
}
