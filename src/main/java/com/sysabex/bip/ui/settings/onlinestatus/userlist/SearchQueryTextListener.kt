/*
 * Passes each SearchView text change to a lambda and ignores submits. Both methods return false,
 * which leaves the SearchView's default handling in place.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import androidx.appcompat.widget.SearchView

internal class SearchQueryTextListener(private val onTextChanged: (String) -> Unit) :
    SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String) = false

    override fun onQueryTextChange(newText: String): Boolean {
        onTextChanged(newText)
        return false
    }
}
