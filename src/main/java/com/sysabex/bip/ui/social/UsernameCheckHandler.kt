/*
 * Reacts to a username-check reply for the profile-creation activity. A UsernameCheckResult with a
 * non-empty error code clears the activity's pending-changes flag and hands the code to
 * handleErrorCode. Any other value, including a result without an error code, formats the
 * valid-username message from the nickname field's text, shows it as the status and sets the
 * pending flag. The companion's step counters are shared between accept and decodeString.
 */
package com.sysabex.bip.ui.social

import android.text.Editable
import com.sysabex.bip.R
import io.reactivex.functions.Consumer
import o.StringFormatter
import o.UsernameCheckResult
import org.jivesoftware.smack.packet.Packet

internal class UsernameCheckHandler(private val activity: CreateSocialProfileActivity) :
  Consumer<Any> {
  override fun accept(`object`: Any?) {
    val i = stepCounter + 17
    lastStep = i % 128
    val packet = `object` as Packet?
    if (i % 2 != 0) {
      throw NullPointerException()
    }
    if (packet is UsernameCheckResult) {
      // A null or empty errorCode counts as success and falls through to the valid-name path.
      val text = packet.errorCode as CharSequence?
      if (text == null || text.length == 0) {
        val i3 = lastStep + 61
        stepCounter = i3 % 128
      } else {
        CreateSocialProfileActivity.setHasPendingChanges(activity, false)
        CreateSocialProfileActivity.handleErrorCode(activity, packet.errorCode)
        val i3 = lastStep + 5
        stepCounter = i3 % 128
        if (i3 % 2 == 0) {
          throw NullPointerException()
        }
        return
      }
    }
    var editable: Editable? = null
    val editText = activity.nicknameEditText
    if (editText != null) {
      stepCounter = (lastStep + 41) % 128
      editable = editText.text
    }
    // If nicknameEditText is null, editable stays null and its toString yields the text "null", so
    // the message is still built.
    val message = StringFormatter.getString(R.string.social_username_valid, editable.toString())
    // advances the shared step counters; the decoded text itself is not needed
    decodeString(byteArrayOf(
      0, 1, 0, 1, 1, 1, 0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 1,
      1, 0, 1, 1, 0, 1, 1, 0, 0, 0, 1, 0, 1, 0, 1, 1, 1, 1, 1, 0), false, intArrayOf(
      0, 50, 173, 0))
    CreateSocialProfileActivity.setStatusMessage(activity, message)
    CreateSocialProfileActivity.setHasPendingChanges(activity, true)
  }

  companion object {
    private var lastStep: Int
    private var stepCounter = 1
    private var encodedChars: CharArray
    /**
     * Copies params[1] chars from index params[0] of encodedChars, then applies these steps in
     * order: a bit-driven pass, a left rotation by params[3], a reversal when z is true, and
     * finally subtracting params[2] from every char.
     */
    private fun decodeString(bs: ByteArray?, z: Boolean, params: IntArray): String {
      lastStep = (stepCounter + 21) % 128
      val i = params[0]
      val n = params[1]
      val i2 = params[2]
      val i3 = params[3]
      val cs = encodedChars
      var cs1 = CharArray(n)
      System.arraycopy(cs, i, cs1, 0, n)
      if (bs != null) {
        val cs2 = CharArray(n)
        stepCounter = (lastStep + 103) % 128
        var c = 0.toChar()
        for (i6 in 0 until n) {
          // Each char becomes twice itself, plus one when its bit is 1, minus the previous result;
          // for example, chars 5 and 8 with bits 1 and 0 give 11, then 16 minus 11, which is 5.
          cs2[i6] = if (bs[i6].toInt() == 1) ((cs1[i6].code shl 1) + 1 - c.code).toChar() else ((cs1[i6].code shl 1) - c.code).toChar()
          c = cs2[i6]
        }
        cs1 = cs2
      }
      if (i3 > 0) {
        lastStep = (stepCounter + 77) % 128
        val cs2 = CharArray(n)
        System.arraycopy(cs1, 0, cs2, 0, n)
        // The first i3 chars move to the end and the rest to the front; for example, abcde with i3
        // of 2 becomes cdeab, and accept passes 0, so this step is skipped.
        val i6 = n - i3
        System.arraycopy(cs2, 0, cs1, i6, i3)
        System.arraycopy(cs2, i3, cs1, 0, i6)
      }
      if (z) {
        val cs2 = CharArray(n)
        for (i4 in 0 until n) {
          cs2[i4] = cs1[n - i4 - 1]
        }
        cs1 = cs2
      }
      if (i2 > 0) {
        for (i4 in 0 until n) {
          cs1[i4] = (cs1[i4].code - i2).toChar()
          lastStep = (stepCounter + 117) % 128
        }
      }
      return String(cs1)
    }

    init {
      encodedChars = charArrayOf(
        '\u0080', '\u0110', '\u0120', '\u011a', '\u0118', '\u0117', '\u010b', '\u0111', '\u011b', '\u0117', '\u011c', '\u00fd', '\u00f7',
        '\u0117', '\u011d', '\u011c', '\u0114', '\u0117', '\u00fb', '\u00ea', '\u00ed', '\u00fd', '\u0120', '\u0120', '\u10f9', '\u10f2',
        '\u0113', '\u011b', '\u0111', '\u0109', '\u011b', '\u0123', '\u0106', '\u00e3', '\u00fe', '\u0119', '\u011b', '\u0123', '\u00fe',
        '\u00fe', '\u011e', '\u010e', '\u0110', '\u0120', '\u011a', '\u0118', '\u0117', '\u00f4', '\u00d5', '\u00d6'
      )
      lastStep = 0
    }
  }
}
