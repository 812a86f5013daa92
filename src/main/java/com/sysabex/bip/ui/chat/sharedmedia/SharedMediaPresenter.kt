package com.sysabex.bip.ui.chat.sharedmedia

import com.sysabex.bip.ui.adapters.ApplyClickListener
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import io.reactivex.disposables.CompositeDisposable

/**
 * What an info screen hands its shared-media list: the list, the chat, and its callbacks. Nothing in the build
 * asks it for more (the panel loads itself through SharedMediaPanelView.load).
 */
class SharedMediaPresenter(
    val recyclerView: BipRecyclerView,
    val jid: String,
    val viewModel: Any?,
    val repository: dagger.Lazy<*>?,
    val disposables: CompositeDisposable,
    val applyClickListener: ApplyClickListener?,
    val listener: Any?,
)
