package com.sysabex.bip.ui.settings.recommend

import androidx.core.os.bundleOf
import com.sysabex.bip.userselection.data.UserSelectionMode
import com.sysabex.bip.userselection.ui.UserSelectionFragment

/** Makes the screens' fragments with their arguments. */
object Companion {
    /** The user-selection list for [mode], with [checkedJids] checked ("userSelectionMode", "checkedJids"). */
    @JvmStatic
    fun createFragment(mode: UserSelectionMode, checkedJids: Set<String>): UserSelectionFragment =
        UserSelectionFragment().apply {
            arguments = bundleOf("userSelectionMode" to mode, "checkedJids" to LinkedHashSet(checkedJids))
        }
}
