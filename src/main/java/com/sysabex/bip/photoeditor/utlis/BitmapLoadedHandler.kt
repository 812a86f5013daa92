/*
 * Stores each loaded bitmap on the DeleteViewHelper, then requests a redraw of the view.
 */
package com.sysabex.bip.photoeditor.utlis

import android.graphics.Bitmap
import android.view.View

internal class BitmapLoadedHandler(private val outer: DeleteViewHelper, private val view: View) : (Bitmap) -> Unit {
    override fun invoke(it: Bitmap) {
        outer.bitmap = it
        view.postInvalidate()
    }
}
