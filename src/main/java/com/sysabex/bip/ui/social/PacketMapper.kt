/*
 * Maps every stream value to the Packet given at construction; the value is only cast to
 * ServerResponse, and decodeString is called for its effect on the companion's shared counters.
 */
package com.sysabex.bip.ui.social

import io.reactivex.functions.Function
import o.ServerResponse
import org.jivesoftware.smack.packet.Packet

internal class PacketMapper(private val packet: Packet) : Function<Any?, Any?> {

  override fun apply(t: Any): Any? {
    val i = step + 39
    stepIndex = i % 128
    // A value that is not a ServerResponse makes this cast throw ClassCastException.
    t as ServerResponse
    // advances the shared step counters; the decoded text itself is not needed
    decodeString(0, -keyA, 0, 1974050243, if (i % 2 == 0) -42 else 126)
    return packet
  }

  companion object {
    private var offset = 44
    private var shortChars: ShortArray? = null
    private var byteChars: ByteArray? = byteArrayOf(11, 0)
    private var stepIndex = 0
    private var keyA = 1325792096
    private var keyB = -1974050138
    private var step = 1
    /**
     * Length is start plus offset, replaced by a byteChars or shortChars entry only when that sum
     * is -1; the first char is seed plus keyB, and each later char adds a table entry shifted by
     * bias and XORed with mask, walking the index down.
     */
    private fun decodeString(bias: Short, pos: Int, mask: Byte, seed: Int, start: Int): String {
      val builder = StringBuilder()
      // From apply, start is -42 or 126, which with offset 44 gives 2 or 170, so the table lookup
      // below is skipped.
      var i3 = start + offset
      val i6 = if (i3 == -1) 1 else 0
      if (i6 != 0) {
        val bs = byteChars
        if (bs != null) {
          val i7 = step + 121
          stepIndex = i7 % 128
          i3 = (if (i7 % 2 != 0) bs[keyA * pos].toInt() ushr offset else bs[keyA + pos] + offset).toByte().toInt()
        } else {
          i3 = (shortChars!![keyA + pos] + offset).toShort().toInt()
          val i7 = step + 7
          stepIndex = i7 % 128
        }
      }
      if (i3 > 0) {
        var i7 = pos + i3 - 2 + keyA + (if (i6 != 0) 1 else 0)
        var c = (seed + keyB).toChar()
        builder.append(c)
        val i8 = stepIndex + 117
        step = i8 % 128
        for (i5 in 1 until i3) {
          val i10 = step + 37
          stepIndex = i10 % 128
          val bs = byteChars
          if (bs == null) {
            c = (c.code + ((shortChars!![i7] + bias).toShort().toInt() xor mask.toInt())).toChar()
          } else {
            c = (c.code + ((bs[i7] + bias).toByte().toInt() xor mask.toInt())).toChar()
            val i13 = step + 17
            stepIndex = i13 % 128
          }
          i7 -= 1
          builder.append(c)
        }
      }
      return builder.toString()
    }
  }
}
