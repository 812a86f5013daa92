/*
 * Opens BrowserActivity with the SOCIAL_PROFILE type when a link is clicked, starting from the
 * host of the profile-creation activity given at construction; the extra's key comes from
 * decodeString over the companion's fixed char table.
 */
package com.sysabex.bip.ui.social

import android.content.Context
import android.content.Intent
import android.view.View
import com.sysabex.bip.ui.settings.BrowserActivity
import java.io.Serializable
import o.ContactUsLinkBuilder

class BrowserLinkListener internal constructor(private val activity: CreateSocialProfileActivity) :
  ContactUsLinkBuilder.LinkClickListener {
  override fun onClick(view: View) {
    // The context is that host activity, not the clicked view.
    val intent = Intent(CreateSocialProfileActivity.getHostActivity(activity) as Context, BrowserActivity::class.java)
    intent.putExtra(decodeString('\u0000', 4, 4).intern(), BrowserActivity.Type.SOCIAL_PROFILE as Serializable)
    activity.startActivity(intent)
    val i = stepCounter + 35
    lastStep = i % 128
    if (i % 2 != 0) {
      throw NullPointerException()
    }
  }

  companion object {
    private var lastStep: Int
    private var stepCounter = 1
    private var xorKey: Long = 0L
    private var encodedChars: CharArray
    private fun decodeString(c: Char, length: Int, offset: Int): String {
      val i2 = lastStep + 123
      stepCounter = i2 % 128
      val chars = CharArray(length)
      var i4 = 0
      val i5 = lastStep + 87
      stepCounter = i5 % 128
      while (i4 < length) {
        // Each output char is the table char at offset plus its index, XORed with the index times
        // xorKey and with c; onClick reads entries four to seven of the eight.
        chars[i4] = ((encodedChars[offset + i4].code.toLong() xor (i4 * xorKey)) xor c.code.toLong()).toInt().toChar()
        i4++
      }
      return String(chars)
    }

    init {
      xorKey = -8977183658381665775L
      encodedChars = charArrayOf('v', '\u1a78', '\u3447', '\u4e44',
        't', '\u1a68', '\u3452', '\u4e56')
      lastStep = 0
    }
  }
}
