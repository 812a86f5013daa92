/*
 * Works out the call history action-mode state from the view model's current selection, then
 * applies it on the main thread. It sets four things: the title, whether delete and share are
 * enabled, and whether the favorite menu item shows, along with its title and icon. Each step
 * reads vm.selectedItems.value again. Favorite status is looked up per jid in the user repository.
 * update must be called from a coroutine.
 */
package com.sysabex.bip.voip.callhistory.vm

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d
import com.sysabex.bip.R
import com.sysabex.bip.ui.search.SearchItem
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.bip.ui.search.delegates.SearchDelegateItem
import com.sysabex.data.repositories.UserAccount
import com.sysabex.entities.sql.MessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActionModeTextUpdater(private val vm: CallHistoryVM) {
    suspend fun update() {
        var enableDelete = false
        var enableShare = false
        var actionModeTitle: String = ""
        var favoriteMenuItemVisibility: Boolean = false
        var favoriteMenuItemTitleRes: Int? = null
        var favoriteMenuItemIcon: Int? = null
        // Null when no selection map is set; every value then keeps its default: empty title,
        // favorite item hidden, delete and share off.
        val selectedCount = vm.selectedItems.value?.size
        if (selectedCount != null) {
            vm.selectedItems.value?.let {
                // Any SearchDelegateItem in the selection disables both delete and share. An empty
                // selection passes all(), so share can be on with zero items, while delete also
                // needs at least one.
                val noDelegateSelected = it.all { item -> item.value !is SearchDelegateItem }
                enableDelete = selectedCount > 0 && noDelegateSelected
                enableShare = noDelegateSelected
            }
            // The title is the bare count, e.g. "3" for three selected entries; zero gives an
            // empty title.
            actionModeTitle = if (selectedCount > 0) selectedCount.toString() else ""
            vm.selectedItems.value?.let { selected ->
                // The favorite menu is only offered when every selected entry qualifies
                val checkFavoriteResult = selected.all { (_, callHistoryItem) ->
                    !d.E(callHistoryItem.jid) &&
                            (callHistoryItem !is SearchDelegateItem || callHistoryItem.isHidden) &&
                            (callHistoryItem !is CallHistoryItemInfo || (callHistoryItem.isTimsUser() && callHistoryItem.type != MessageType.ADHOC_MULTIPARTY_CALL.value && callHistoryItem.type != MessageType.CONFERENCE_CALL.value))
                }

                // Collects the selected entries whose jid maps to a user with favoriteIndex above
                // -1; a jid with no user entity falls back to -1 and counts as not favorite.
                val filteredUubi = mutableMapOf<String, SearchItem>()
                for ((key, item) in selected) {
                    if ((vm.userRepository.get() as UserAccount).findUserEntity(item.jid)?.favoriteIndex ?: -1 > -1) {
                        filteredUubi[key] = item
                    }
                }

                // all() is true on an empty map, so the isNotEmpty check keeps the item hidden
                // when nothing is selected.
                if (checkFavoriteResult && selected.isNotEmpty()) {
                    favoriteMenuItemVisibility = true
                    val filteredUubiSize = filteredUubi.size
                    if (selected.size == 1) {
                        if (filteredUubiSize == 0) {
                            //Add Favorite
                            favoriteMenuItemTitleRes = R.string.add_to_favorites
                            favoriteMenuItemIcon = R.drawable.ic_favorite_heart_menu
                        } else {
                            //Remove Favorite
                            favoriteMenuItemTitleRes = R.string.remove_from_favorites
                            favoriteMenuItemIcon = R.drawable.ic_favorite_heart_remove_menu
                        }
                    } else {
                        // With several selections, Remove is offered only when every one is
                        // already a favorite: 3 selected with 3 favorites gives Remove, 3 with 2
                        // gives Add.
                        when (selected.size) {
                            filteredUubiSize -> {
                                //All selected are already on favorite
                                //Remove Favorite
                                favoriteMenuItemTitleRes = R.string.remove_from_favorites
                                favoriteMenuItemIcon = R.drawable.ic_favorite_heart_remove_menu
                            }
                            else -> {
                                //Add Favorite
                                favoriteMenuItemTitleRes = R.string.add_to_favorites
                                favoriteMenuItemIcon = R.drawable.ic_favorite_heart_menu
                            }
                        }
                    }
                } else {
                    favoriteMenuItemVisibility = false
                }
            }
        }

        // The computed values are passed to applyActionModeText on Dispatchers.Main, while the
        // work above runs on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            applyActionModeText(
                vm,
                selectedItems = mutableListOf(),
                actionModeTitle,
                favoriteMenuItemVisibility,
                favoriteMenuItemTitleRes,
                favoriteMenuItemIcon,
                enableDelete,
                enableShare
            )
        }
    }
}
