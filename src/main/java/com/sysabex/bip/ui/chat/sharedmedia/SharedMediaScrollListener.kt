package com.sysabex.bip.ui.chat.sharedmedia

import androidx.recyclerview.widget.RecyclerView
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import io.reactivex.disposables.CompositeDisposable

/**
 * The scroll listener an info screen makes for its shared-media list (o.SharedMediaControllerProvider): it is added
 * to [recyclerView] and keeps the chat [jid], the messaging presenter, the screen's subscriptions and the rows' click
 * listener. The built panel loads all its rows at once, so nothing in the build makes one.
 */
class SharedMediaScrollListener(
    val recyclerView: BipRecyclerView,
    val jid: String,
    val messagingPresenter: com.sysabex.bip.xmpp.client.MessagingPresenter,
    val disposables: CompositeDisposable,
    val clickListener: o.SharedMediaClickListener?,
) : RecyclerView.OnScrollListener() {
    init {
        recyclerView.addOnScrollListener(this)
    }
}
