/*
 * Forwards theme changes to the color library. A null theme throws NullPointerException at the !!.
 */
package com.sysabex.bip.ui.chat

import com.sysabex.bip.theme.Theme

internal class GroupChatColorLibraryListener(
    private val library: GroupChatColorLibrary
) : (Theme?) -> Unit {

    override fun invoke(theme: Theme?) {
        library.onThemeChanged(theme!!)
    }
}
