/*
 * Frame layout for the bottom emoji and sticker panel, holding a keyboard height from resources,
 * the host activity's EmojiStickerFragment and a lazily found progress bar.
 */
package com.sysabex.bip.emoji.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiStickerFragment

class EmojiStickerPanelLayout : FrameLayout {
  constructor(context: Context) : this(context, null) {}

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    keyboardHeight = getResources().getDimensionPixelSize(R.dimen.keyboard_height)
  }

  val emojiStickerFragment: EmojiStickerFragment
    get() {
      // Looked up on each access, so a context that is not a FragmentActivity, or a missing
      // fragment, makes the cast throw.
      val context = getContext() as FragmentActivity
      return context.getSupportFragmentManager().findFragmentById(R.id.emojiStickerFragment) as EmojiStickerFragment
    }
  var keyboardHeight: Int
  /**
   * Callers read .value, and the view lookup runs only on the first read.
   */
  val progressBar = lazy { findViewById<ProgressBar>(R.id.pb_bottom_panel) }
  var postShow = false
    set(postShow) {
      field = postShow
    }
}
