/*
 * Binds a SocialInfoActivity as the receiver of a zero-argument Kotlin function reference;
 * invoking it opens the activity's avatar chooser. The FunctionReference superclass holds the
 * activity, and invoke casts that stored receiver back to SocialInfoActivity before calling the
 * static showAvatarChooser. name, getSignature and getOwner supply reflection metadata, with both
 * strings built by decode and then interned. Each method also advances the companion's counter and
 * lastCounter, which all instances share.
 */
package com.sysabex.bip.ui.social

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer

internal class ActivityRefFunction(activity: SocialInfoActivity) : FunctionReference(0, activity), () -> Any? {

    /**
     * Yields Unit, so callers that treat this as () -> Any? get a non-null value.
     */
    override fun invoke(): Any {
        val i = counter + 15
        lastCounter = i % 128
        if (i % 2 != 0) {
            SocialInfoActivity.showAvatarChooser(receiver as SocialInfoActivity)
            val result = Unit
            val unused = 88 / 0
            return result
        }
        SocialInfoActivity.showAvatarChooser(receiver as SocialInfoActivity)
        return Unit
    }

    override val name: String get() {
        val i = counter + 123
        lastCounter = i % 128
        val s = (decode(charArrayOf()) as java.lang.String).intern()
        val i2 = counter + 11
        lastCounter = i2 % 128
        if (i2 % 2 != 0) {
            (null as ActivityRefFunction?)!!.superHashCode()
            return s
        }
        return s
    }

    override fun getSignature(): String {
        val i = lastCounter + 49
        counter = i % 128
        // intern() is reached through java.lang.String and returns the pooled instance, so
        // repeated calls give the same String object.
        val s = (decode(charArrayOf()) as java.lang.String).intern()
        val i2 = counter + 47
        lastCounter = i2 % 128
        return s
    }

    override fun getOwner(): KDeclarationContainer {
        val i = counter + 1
        lastCounter = i % 128
        val owner: KClass<*>
        if (i % 2 == 0) {
            // The owner is the KClass of SocialInfoActivity, the class through which
            // showAvatarChooser is called.
            owner = Reflection.getOrCreateKotlinClass(SocialInfoActivity::class.java)
        } else {
            owner = Reflection.getOrCreateKotlinClass(SocialInfoActivity::class.java)
            (null as ActivityRefFunction?)!!.superHashCode()
        }
        return owner
    }

    private fun superHashCode(): Int = super.hashCode()

    companion object {
        // Shared by every instance; each update stores a sum modulo 128, so both stay within
        // 0..127.
        private var counter = 1
        private var lastCounter = 0
        private const val KEY = -5641506254838076770L

        // Decodes an obfuscated string constant.
        private fun decode(cs: CharArray): String {
            val i = lastCounter + 25
            counter = i % 128
            val c: Char
            val result: CharArray
            var index: Int
            if (i % 2 == 0) {
                c = cs[0]
                result = CharArray(cs.size + 1)
                index = 0
            } else {
                c = cs[0]
                result = CharArray(cs.size - 1)
                index = 1
            }
            while (index < cs.size) {
                val i2 = counter + 27
                lastCounter = i2 % 128
                if (i2 % 2 != 0) {
                    result[index * 0] = ((cs[index].code and (index - c.code)).toLong() - KEY).toInt().toChar()
                    index += 21
                    continue
                }
                // XORs each source char with index times the first char and with KEY, truncates
                // the result to a 16-bit char, and stores it one slot earlier, because index 0
                // holds that first char rather than data.
                result[index - 1] = (cs[index].code.toLong() xor (index * c.code).toLong() xor KEY).toInt().toChar()
                index++
            }
            return String(result)
        }
    }
}
