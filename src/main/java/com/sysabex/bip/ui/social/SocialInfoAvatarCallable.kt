/*
 * Produces a local Uri for the group's avatar image. call() looks up an image URL from the
 * activity's group name, loads it through Glide as a Bitmap, and passes that bitmap to
 * UrlUtil.cacheBitmap with the application context. The Uri that cacheBitmap returns is the result
 * of call().
 */
package com.sysabex.bip.ui.social

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import o.CharDecrypter
import unnamed.ImageLoader
import o.Preconditions
import o.UrlUtil
import java.util.concurrent.Callable

internal class SocialInfoAvatarCallable(private val activity: SocialInfoActivity) : Callable<Uri> {

    @Throws(Exception::class)
    override fun call(): Uri {
        val url = ImageLoader.getUrl(SocialInfoActivity.getGroupName(activity))
        Preconditions.checkNotNull(url, decrypt(charArrayOf()).intern())

        // submit().get() blocks the calling thread until Glide finishes decoding, and a failed
        // load comes out of get() as an exception that call() passes on.
        val targetBitmap = Glide.with(activity as FragmentActivity).asBitmap().load(url).submit().get()
        Preconditions.checkNotNull(targetBitmap, decrypt(charArrayOf()).intern())
        return UrlUtil.cacheBitmap(activity.application, targetBitmap as Bitmap)
    }

    companion object {
        private const val KEY = -7539049700304353203L

        // Decodes an obfuscated string constant.
        private fun decrypt(input: CharArray): String {
            val chars = CharDecrypter.decrypt(KEY, input)
            var i = 4
            while (i < chars.size) {
                // Each character after the fourth is XORed with chars[i % 4] and with (i - 4) *
                // KEY, so index 4 gets no KEY term and index 5 is masked with chars[1] and KEY.
                chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * KEY)).toInt().toChar()
                i++
            }
            // The first four characters act only as the mask and are left out of the returned
            // string.
            return String(chars, 4, chars.size - 4)
        }
    }

}
