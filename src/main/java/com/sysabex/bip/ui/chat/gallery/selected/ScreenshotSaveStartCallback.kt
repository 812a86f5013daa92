/*
 * Callback that runs when screenshot saving is subscribed. It tells the presenter's
 * MediaEditFragment view that saving has started for the update's item. The Disposable it receives
 * is ignored, so this callback cannot cancel the save.
 */
package com.sysabex.bip.ui.chat.gallery.selected

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.media.presentation.edit.MediaEditFragment
import io.reactivex.disposables.Disposable

private class ScreenshotSaveStartCallback(
    private val action: PreviewUpdate,
    private val presenter: SelectedMediaPresenter
) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        val view = presenter.getView() as MediaEditFragment
        val item: CustomGalleryItem = action.item
        view.saveScreenshotBitmapsStarted(item)
    }
}
