/*
 * On an avatar-loading failure, it logs the throwable, shows the default conference avatar on the
 * given PuzzleView, then sets the view's tag.
 */
package com.sysabex.bip.image

import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.ui.base.customviews.collageview.PuzzleView

internal class ConferenceAvatarErrorHandler(
  private val view: PuzzleView,
  private val tag: String?,
) : Function1<Throwable, Unit> {
  override fun invoke(t: Throwable) {
    AppLogger.logThrowable("AvatarManagerKTX", "loadConferenceAvatar", t)
    loadDefaultConferenceAvatar(view)
    view.setTag(tag)
  }
}
