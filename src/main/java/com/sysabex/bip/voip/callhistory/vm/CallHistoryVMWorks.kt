package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.ui.search.SearchItem
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.bip.voip.call.enums.CallOrigin
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// The view model's background steps, each handing on to its work class.

suspend fun CallHistoryVM.updateCallDisplayedStateSuspend() = CallDisplayedStateUpdater(this).update()

suspend fun CallHistoryVM.makeGroupCall(item: CallHistoryItemInfo) = MakeGroupCallWork(this, item).run()

/** A tap on a history row: the row goes to the click flow, which places the call. */
suspend fun CallHistoryVM.openCallInfo(item: SearchItem, origin: CallOrigin) = emitCallStart(item, origin)

suspend fun CallHistoryVM.updateSelectedState() = ActionModeTextUpdater(this).update()

suspend fun CallHistoryVM.removeFavoritesSuspend(items: List<SearchItem>) = removeFromFavoritesAction(items.map { it.jid })

fun CallHistoryVM.addToFavoritesSuspend() = AddToFavoritesWork(this).run()

suspend fun CallHistoryVM.deleteAllSuspend() = DeleteAllWork(this).run()

suspend fun CallHistoryVM.deleteSelectedSuspend() = DeleteSelectedWork(this).run()

suspend fun CallHistoryVM.makeCallNumber(jid: String): String = MakeCallWork(this, jid).run()

/** Rebuilds the action-mode title and menu (run on a background dispatcher). */
class UpdateActionModeText(private val vm: CallHistoryVM) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ActionModeTextUpdater(vm).update()
}

/** Publishes the action-mode menu entries and title: favourite (text, icon), delete, delete all. */
suspend fun applyActionModeText(
    vm: CallHistoryVM,
    selectedItems: MutableList<SearchItem>,
    title: String,
    favoriteVisibility: Boolean,
    favoriteTitleRes: Int?,
    favoriteIcon: Int?,
    enableDelete: Boolean,
    enableDeleteAll: Boolean
) {
    vm.fillActionModeConfigs(
        ArrayList(),
        Ref.ObjectRef<String>().apply { element = title },
        Ref.BooleanRef().apply { element = favoriteVisibility },
        Ref.ObjectRef<Int?>().apply { element = favoriteTitleRes },
        Ref.ObjectRef<Int?>().apply { element = favoriteIcon },
        Ref.BooleanRef().apply { element = enableDelete },
        Ref.BooleanRef().apply { element = enableDeleteAll }
    )
}
