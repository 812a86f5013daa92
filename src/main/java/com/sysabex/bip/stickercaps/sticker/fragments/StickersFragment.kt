/*
 * Hosts a sticker browser view that is built once and reused each time the fragment's view is
 * recreated. The view is created by newInstance or by the first onCreateView. Each onCreateView
 * reloads it with the current StickerSettings selection, and onDestroyView clears its disposables.
 * ChatStickerLoader wraps a chat activity's loadStickers call as a Callable.
 */
package com.sysabex.bip.stickercaps.sticker.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.bip.ui.chat.BaseChatActivity
import java.util.concurrent.Callable
import o.StickerSettings

/**
 * Fragment that contains [StickerBrowserView].
 */
class StickersFragment : BipThemeFragment() {

    lateinit var stickerBrowserView: StickerBrowserView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Skipped when newInstance already built the view, so the same instance is returned on
        // every view recreation.
        if (!::stickerBrowserView.isInitialized) {
            stickerBrowserView = StickerBrowserView(context)
        }
        return stickerBrowserView.apply {
            load(false, null, StickerSettings.getInstance().currentSelection())
        }
    }

    class ChatStickerLoader(private val activity: BaseChatActivity<*, *>,
                            private val refresh: Boolean) : Callable<Any?> {
        override fun call(): Any? = activity.loadStickers(refresh)
    }

    override fun onDestroyView() {
        // Runs before super, so the view's subscriptions end together with the fragment's view.
        stickerBrowserView.disposables.clear()
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(context: Context): StickersFragment =
                StickersFragment().apply {
                    if (!this::stickerBrowserView.isInitialized) {
                        stickerBrowserView = StickerBrowserView(context)
                    }
                }

    }
}
