/*
 * On a click, opens SocialGroupEditNameActivity with the current text of the activity's name
 * TextView and false as the third argument.
 */
package com.sysabex.bip.ui.social

import android.view.View
import o.Preconditions

internal class SocialInfoNameClickListener(private val activity: SocialInfoActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val nameTextView = SocialInfoActivity.getNameTextView(activity)
        // The check's message is decoded from 22 table characters, starting at offset 0.
        Preconditions.checkNotNull(nameTextView, decrypt('\u0000', 22, 0).intern())
        SocialGroupEditNameActivity.start(activity,
            nameTextView!!.text.toString(), false)
    }

    companion object {
        private val table = charArrayOf()
        private const val KEY = -895664140188243050L

        // Decodes an obfuscated string constant from the shared character table.
        private fun decrypt(c: Char, length: Int, offset: Int): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                // Character i is table[offset + i] XOR i * KEY XOR the code of c, cut to 16 bits.
                // At i = 0 the KEY term is zero, so only c masks the first character.
                chars[i] = (table[offset + i].code.toLong() xor (i * KEY) xor c.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }

}
