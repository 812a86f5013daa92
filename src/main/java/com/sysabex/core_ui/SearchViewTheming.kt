package com.sysabex.core_ui

import android.widget.EditText
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme

/** Runs [block] with the value and gives the value back (Kotlin's also, under the name the screens use). */
inline fun <T> T.unsafeApply(block: (T) -> Unit): T {
    block(this)
    return this
}

/** Paints the search field of a search action mode ([actionMode]'s SearchView) with the theme's text colours. */
fun applyThemedAttributesToSearchView(theme: Theme, actionMode: ActionMode) {
    val searchView = actionMode.customView as? SearchView ?: return
    val field = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text) ?: return
    field.setTextColor(theme.getColor(R.attr.themeTextPrimaryColor))
    field.setHintTextColor(theme.getColor(R.attr.themeTextSecondaryColor))
}
