/*
 * Writes to the listener's log whether the bottom preview has to be refreshed; a null flag is
 * printed as null.
 */
package com.sysabex.bip.ui.chat.gallery.selected

internal class UpdateBottomPreviewLogger(
    private val listener: OnPhotoEditorListenerImpl,
) : (Boolean?, Throwable?) -> Unit {

    override fun invoke(hasToUpdatePreview: Boolean?, error: Throwable?) {
        listener.log("updateBottomPreview() : hasToUpdatePreview = $hasToUpdatePreview")
    }
}
