/*
 * Removes the given jids from favorites on the IO dispatcher and skips a null list. Back on the
 * caller's context, it ends action mode and clears the selection.
 */
package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.data.FavoritesRemover
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun CallHistoryVM.removeFromFavoritesAction(jids: List<String>?) {
    withContext(Dispatchers.IO) {
        jids?.let { FavoritesRemover.removeFromFavorites(it) }
    }
    setActionMode(false)
    clearSelection()
}
