/*
 * Binds a SocialInfoActivity as the receiver of a zero-argument function reference; invoking it
 * calls the activity's static subscribeAvatarUpdates and yields Unit. The superclass holds the
 * activity, and getOwner reports SocialInfoActivity's KClass. name and getSignature come from
 * decode, which rebuilds text by looking up pairs of chars in CipherGrid, keyed by KEY, and reads
 * the output chars from TABLE. Each method call rewrites the shared companion counter and
 * lastCounter, always to a value below 128.
 */
package com.sysabex.bip.ui.social

import common.CipherGrid
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer

internal class ActivityRefFunctionAlt(activity: SocialInfoActivity) : FunctionReference(0, activity), () -> Any? {

    override fun invoke(): Any {
        val i = counter + 79
        lastCounter = i % 128
        val result: Any
        if (i % 2 == 0) {
            SocialInfoActivity.subscribeAvatarUpdates(receiver as SocialInfoActivity)
            result = Unit
        } else {
            SocialInfoActivity.subscribeAvatarUpdates(receiver as SocialInfoActivity)
            result = Unit
            (null as Array<Any>?)!!.size
        }
        return result
    }

    override val name: String get() {
        val i = counter + 11
        lastCounter = i % 128
        val s = (decode(17, 89.toByte(), charArrayOf()) as java.lang.String).intern()
        val i2 = lastCounter + 83
        counter = i2 % 128
        return s
    }

    override fun getSignature(): String {
        val i = counter + 31
        lastCounter = i % 128
        // The parity of counter + 31 picks which (length, byte) argument pair decode receives, so
        // the signature text depends on the shared counter at call time.
        return ((if (i % 2 != 0)
            decode(115, 38.toByte(), charArrayOf())
        else
            decode(20, 116.toByte(), charArrayOf())) as java.lang.String).intern()
    }

    override fun getOwner(): KDeclarationContainer {
        val i = counter + 75
        lastCounter = i % 128
        val owner: KClass<*>
        if (i % 2 == 0) {
            owner = Reflection.getOrCreateKotlinClass(SocialInfoActivity::class.java)
        } else {
            owner = Reflection.getOrCreateKotlinClass(SocialInfoActivity::class.java)
            (null as Array<Any>?)!!.size
        }
        return owner
    }

    companion object {
        private var counter = 1
        private var lastCounter = 0
        private const val KEY = '\u0004'
        private val TABLE = charArrayOf()

        // Decodes an obfuscated string constant.
        private fun decode(length: Int, b: Byte, cs: CharArray): String {
            var i = length
            val i1 = lastCounter + 95
            counter = i1 % 128
            val table = TABLE
            val c = KEY
            val out = CharArray(i)
            // An odd length leaves one unpaired char, which is taken off the end by subtracting b.
            // For example, length 17 writes out[16] from cs[16] and leaves 16 chars, forming eight
            // pairs.
            if (i % 2 != 0) {
                i--
                out[i] = (cs[i].code - b).toChar()
                val i3 = counter + 45
                lastCounter = i3 % 128
            }
            if (i > 1) {
                var k = 0
                // Walks pairs (k, k+1) with k stepping by 2, so i must be even here; the
                // odd-length step above ensures this.
                while (k < i) {
                    val c1 = cs[k]
                    val k2 = k + 1
                    val c2 = cs[k2]
                    // Identical chars in a pair skip the grid and are each shifted down by b.
                    if (c1 == c2) {
                        out[k] = (c1.code - b).toChar()
                        out[k2] = (c2.code - b).toChar()
                    } else {
                        val row1 = CipherGrid.rowOf(c1, c)
                        val col1 = CipherGrid.columnOf(c1, c)
                        val row2 = CipherGrid.rowOf(c2, c)
                        val col2 = CipherGrid.columnOf(c2, c)
                        // When both chars share a column, each row passes through
                        // CipherGrid.shift. The new cell index, taken with the original column,
                        // picks the output char from table.
                        if (col1 == col2) {
                            val i7 = counter + 25
                            lastCounter = i7 % 128
                            val shifted1 = CipherGrid.shift(row1, c)
                            val shifted2 = CipherGrid.shift(row2, c)
                            val cell1 = CipherGrid.cellIndex(shifted1, col1, c)
                            val cell2 = CipherGrid.cellIndex(shifted2, col2, c)
                            out[k] = table[cell1]
                            out[k2] = table[cell2]
                        } else if (row1 == row2) {
                            val i7 = counter + 69
                            lastCounter = i7 % 128
                            val shifted1 = CipherGrid.shift(col1, c)
                            val shifted2 = CipherGrid.shift(col2, c)
                            val cell1 = CipherGrid.cellIndex(row1, shifted1, c)
                            val cell2 = CipherGrid.cellIndex(row2, shifted2, c)
                            out[k] = table[cell1]
                            out[k2] = table[cell2]
                            val i13 = lastCounter + 21
                            counter = i13 % 128
                        } else {
                            // When row and column both differ, each char takes the cell at its own
                            // row and the other char's column, swapping columns across the pair.
                            val cell1 = CipherGrid.cellIndex(row1, col2, c)
                            val cell2 = CipherGrid.cellIndex(row2, col1, c)
                            out[k] = table[cell1]
                            out[k2] = table[cell2]
                        }
                    }
                    k += 2
                }
            }
            return String(out)
        }
    }
}
