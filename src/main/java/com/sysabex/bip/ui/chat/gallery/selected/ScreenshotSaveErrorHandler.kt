/*
 * Error consumer for saving screenshot bitmaps. It passes the throwable to the presenter's view,
 * which must be a MediaEditFragment or the cast throws.
 */
package com.sysabex.bip.ui.chat.gallery.selected

import com.sysabex.bip.ui.chat.media.presentation.edit.MediaEditFragment

private class ScreenshotSaveErrorHandler(private val presenter: SelectedMediaPresenter) :
    Function1<Throwable, Unit> {
    override fun invoke(th: Throwable) {
        val view = presenter.getView() as MediaEditFragment
        view.saveScreenshotBitmapsError(th)
    }
}
