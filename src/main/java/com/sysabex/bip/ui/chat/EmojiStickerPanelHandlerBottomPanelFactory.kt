/*
 * Lazily inflates the bottom emoji and sticker panel from its ViewStub, records that on the
 * handler and sets the panel's z.
 */
package com.sysabex.bip.ui.chat

import android.app.Activity
import android.view.ViewStub
import com.sysabex.bip.R

internal class EmojiStickerPanelHandlerBottomPanelFactory(
    private val handler: EmojiStickerPanelHandler,
    private val activity: Activity,
    private val panelZ: Float
) : () -> EmojiStickerPanelLayout {

    override fun invoke(): EmojiStickerPanelLayout {
        handler.bottomPanelInflated = true
        // inflate() replaces the stub in the view hierarchy, so this lookup only finds it on the
        // first invoke.
        val layout = activity.findViewById<ViewStub>(R.id.bottomPanelLayout).inflate() as EmojiStickerPanelLayout
        layout.z = panelZ
        return layout
    }
}
