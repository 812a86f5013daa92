package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.data.FavoritesRemover

/**
 * Adds the JIDs of the selected items to favorites.
 */
internal class AddToFavoritesWork(private val vm: CallHistoryVM) {
    fun run() {
        val jids = vm.selectedItems.value?.values?.map { it.jid }
        // A null selection adds nothing, but an empty selection still passes an empty list.
        if (jids != null) FavoritesRemover.a(jids)
    }
}
