/*
 * Loads the image at a path as a bitmap through AppImageLoader, taking the result of
 * submit().get(). It then PNG-encodes the bitmap and returns its bytes as Base64 text, or an empty
 * string if encoding yields null.
 */
package com.sysabex.bip.presenter

import android.graphics.Bitmap
import android.util.Base64
import com.sysabex.bip.BipApplication
import java.io.ByteArrayOutputStream
import o.AppImageLoader

private object BitmapToBase64 : (String) -> String {
    override fun invoke(path: String): String {
        val bitmap = AppImageLoader.with(BipApplication.getAppContext())
                .asBitmap()
                .lockCanvas(224, 224)
                .transaction()
                .load(path)
                .submit().get()

        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val byteArray = baos.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT) ?: ""
    }
}
