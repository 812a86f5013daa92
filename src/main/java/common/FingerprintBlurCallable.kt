package common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.util.concurrent.Callable

/** Blurs a screenshot behind the fingerprint prompt by scaling it down and back up. */
class FingerprintBlurCallable(private val context: Context, private val image: Bitmap) : Callable<Drawable> {
    override fun call(): Drawable {
        val small = Bitmap.createScaledBitmap(image, (image.width / 16).coerceAtLeast(1), (image.height / 16).coerceAtLeast(1), true)
        return BitmapDrawable(context.resources, Bitmap.createScaledBitmap(small, image.width, image.height, true))
    }
}
