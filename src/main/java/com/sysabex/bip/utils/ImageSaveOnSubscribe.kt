package com.sysabex.bip.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.sysabex.biputil.media.MediaFile
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.FileOutputStream

/**
 * Writes a captured JPEG to the item's file, turned upright by its rotation (the other way for a front camera,
 * [inverseRotation]); unturned bytes are written as they are.
 */
class ImageSaveOnSubscribe(
    private val rotationDegrees: Int,
    private val item: MediaFile,
    private val inverseRotation: Boolean,
    private val data: ByteArray,
) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        try {
            item.file.parentFile?.mkdirs()
            FileOutputStream(item.file).use { out ->
                val bitmap = if (rotationDegrees % 360 != 0) BitmapFactory.decodeByteArray(data, 0, data.size) else null
                if (bitmap == null) {
                    out.write(data)
                } else {
                    val matrix = Matrix().apply { postRotate((if (inverseRotation) -rotationDegrees else rotationDegrees).toFloat()) }
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                        .compress(Bitmap.CompressFormat.JPEG, 95, out)
                }
            }
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
