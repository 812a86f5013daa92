package com.sysabex.bip.ui.social

import com.google.android.gms.common.api.ApiException
import com.sysabex.bip.R
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.bip.logger.AppLogger
import common.ToastHelper
import o.ceG

internal class ErrorConsumer<T>(private val activity: SocialInfoActivity) : ceG<T> {

    override fun ι(value: T) {
        val e = value as Throwable?
        val tag = (decode(16, charArrayOf(), 16, true, 156) as java.lang.String).intern()
        val text = (decode(14, charArrayOf(), 4, true, 158) as java.lang.String).intern()
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, text, e)
        if (e !is ApiException) {
            ToastHelper.show(activity.getString(R.string.errorGeneric), 0)
            val i = counter + 83
            lastCounter = i % 128
            if (i % 2 == 0) {
                return
            }
            val unused = 17 / 0
            return
        }
        val i = counter + 37
        lastCounter = i % 128
        ToastHelper.show(activity.getString(R.string.dynamic_link_device_not_supported), 0)
    }

    companion object {
        private const val SHIFT = 55
        private var counter = 1
        private var lastCounter = 0

        // Decodes an obfuscated string constant.
        private fun decode(length: Int, cs: CharArray, rotation: Int, reverse: Boolean, offset: Int): String {
            var out = CharArray(length)
            for (k in 0 until length) {
                out[k] = (cs[k].code + offset).toChar()
                out[k] = (out[k].code - SHIFT).toChar()
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(out, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, out, split, rotation)
                System.arraycopy(copy, rotation, out, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                var k = 0
                while (k < length) {
                    val i4 = lastCounter + 87
                    counter = i4 % 128
                    if (i4 % 2 == 0) {
                        reversed[k] = out[length * k / 0]
                        k += 13
                    } else {
                        reversed[k] = out[length - k - 1]
                        k++
                    }
                    val i5 = lastCounter + 95
                    counter = i5 % 128
                }
                out = reversed
            }
            val s = String(out)
            val i3 = lastCounter + 53
            counter = i3 % 128
            if (i3 % 2 != 0) {
                return s
            }
            (null as Array<Any>?)!!.size
            return s
        }
    }
}
