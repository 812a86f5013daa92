/*
 * Shows loaded conference-avatar bitmaps as pieces of a PuzzleView, or the default avatar when the
 * list is empty.
 */
package com.sysabex.bip.image

import android.graphics.Bitmap
import com.sysabex.biputil.ui.base.customviews.collageview.PuzzleView

internal class ConferenceAvatarLoadedHandler(
  private val view: PuzzleView,
  private val tag: String?,
) : Function1<List<Bitmap>, Unit> {
  override fun invoke(bitmapList: List<Bitmap>) {
    if (bitmapList.isNotEmpty()) {
      view.apply {
        setPuzzleLayout(
          com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.c.p(
            bitmapList.size,
            2
          )
        )
        pieces.clear()
        addPieces(bitmapList)
        // The qualifier is needed because a bare tag inside apply would resolve to the view's own
        // tag.
        setTag(this@ConferenceAvatarLoadedHandler.tag)
      }
    } else {
      loadDefaultConferenceAvatar(view)
    }
  }
}
