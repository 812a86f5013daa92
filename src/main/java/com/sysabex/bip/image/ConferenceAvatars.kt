package com.sysabex.bip.image

import com.sysabex.bip.R
import com.sysabex.biputil.ui.base.customviews.collageview.PuzzleView

/** A conference with no participant pictures shows the default multiparty picture. */
fun loadDefaultConferenceAvatar(view: PuzzleView) {
    view.pieces.clear()
    view.setImageResource(R.drawable.default_multiparty_avatar_chat_list)
}
