/*
 * Encodes the text with ZXing into a bit matrix of the requested size with a one-module margin. It
 * then fills a two-colour pixel array and builds the bitmap from that array.
 */
package com.sysabex.biputil.qr

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.util.concurrent.Callable

/** Draws [text] as a QR code of [width] x [height] pixels: [foreground] modules on [background]. */
class QrCodeCallable(
    private val text: String,
    private val width: Int,
    private val height: Int,
    private val foreground: Int,
    private val background: Int,
    private val config: Bitmap.Config,
) : Callable<Bitmap> {
    override fun call(): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Pixels are stored row by row. With width 200, point (3, 2) lands at index 403.
            for (x in 0 until width) pixels[y * width + x] = if (matrix.get(x, y)) foreground else background
        }
        return Bitmap.createBitmap(pixels, width, height, config)
    }
}
