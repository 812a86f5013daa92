/*
 * Opens SocialGroupEditNameActivity when the app bar title is clicked. onClick reads the header's
 * title text and cleans it with TextUtil.sanitize, using a decoded second argument. It then starts
 * the edit screen with true as the third argument. Nothing happens when getAppBarHeader returns
 * null.
 */
package com.sysabex.bip.ui.social

import android.view.View
import o.ArrayMixer
import o.Preconditions
import o.TextUtil

internal class SocialInfoTitleClickListener(private val activity: SocialInfoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SocialInfoActivity.getAppBarHeader(activity)?.let {
            val title = it.titleView.text.toString()
            Preconditions.checkNotNull(title,
                decrypt('\uc08a', charArrayOf(), 0, charArrayOf(), charArrayOf()).intern())

            SocialGroupEditNameActivity.start(activity,
                TextUtil.sanitize(title,
                    decrypt('\ue3ad', charArrayOf(), 928306948, charArrayOf(), charArrayOf()).intern()), true)
        }
    }

    companion object {
        private const val KEY = -6405389452858980672L
        private const val MASK = 0
        private const val MASK_CHAR = '\u0000'

        // Decodes an obfuscated string constant.
        private fun decrypt(c: Char, input: CharArray, delta: Int, key: CharArray, state: CharArray): String {
            // state and key are cloned, so the caller's arrays stay unchanged.
            val stateCopy = state.clone()
            val keyCopy = key.clone()
            // c is folded into the first state char and delta into the third key char, for example
            // 928306948 for the sanitize argument, cut to 16 bits.
            stateCopy[0] = (c.code xor stateCopy[0].code).toChar()
            keyCopy[2] = (keyCopy[2].code + delta).toChar()
            val length = input.size
            val out = CharArray(length)
            for (i in 0 until length) {
                ArrayMixer.mix(stateCopy, keyCopy, i)
                // Output char i reads stateCopy[(i + 3) % 4] after the mix, so i = 0 uses index 3
                // and i = 1 uses index 0. MASK and MASK_CHAR are zero, so they leave the value
                // unchanged.
                out[i] = (input[i].code.toLong() xor stateCopy[(i + 3) % 4].code.toLong() xor KEY
                        xor MASK.toLong() xor MASK_CHAR.code.toLong()).toInt().toChar()
            }
            return String(out)
        }
    }
}
