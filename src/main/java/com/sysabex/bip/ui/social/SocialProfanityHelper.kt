/*
 * Holds RxJava callbacks for a social profanity check, plus a profanity filter that is built once
 * on first use. One callback keeps only successful Retrofit responses. Another turns a response
 * body into an Observable through that filter. A third stores an integer setting only when it
 * receives true, and a fourth logs errors. Log tags, messages and the preference key are rebuilt
 * at run time from tables that each companion fills in its init block. Every call also updates the
 * companion counters, which are shared static state.
 */
package com.sysabex.bip.ui.social

import android.content.Context
import com.sysabex.bip.BipApplication
import com.sysabex.biputil.BIPLogSeverity
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleToObservable
import retrofit2.Response
import com.sysabex.bip.logger.AppLogger
import o.PreferenceStore
import o.ProfanityBody
import o.ProfanityFilter
import o.RestApi
import o.RxBridge
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.ObjectHelper
import javax.inject.Inject

class SocialProfanityHelper {
    /**
     * The lazy delegate uses its default synchronized mode, so the first read (for example from
     * ProfanityMapper.apply) runs ProfanityFilterInitializer once. Every later read returns that
     * same built and initialized filter.
     */
    private val profanityFilter: ProfanityFilter by lazy(ProfanityFilterInitializer.INSTANCE)

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var pending: Disposable? = null

    /**
     * This must be injected before its first read, or lateinit throws
     * UninitializedPropertyAccessException. dagger.Lazy delays creating the RestApi until get() is
     * called, then keeps returning that instance.
     */
    @Inject
    lateinit var configRestApi: dagger.Lazy<RestApi>

    companion object {
        private var factor: Long = 0L

        private var data: CharArray = CharArray(0)

        // Flow counters; the branches guarded by their parity never run.
        private var cursor: Int = 1

        private var parity: Int = 0

        // Companion initializers run from top to bottom, so factor and data get their declared
        // defaults first and initData then overwrites them. If this block sat above those
        // declarations, the defaults would undo initData.
        init {
            initData()
            val i = cursor + 11
            parity = i % 128
            if (i % 2 != 0) {
                (null as Array<Any>?)!!.size
            }
        }

        // Decodes a string constant from the packed character table.
        @JvmStatic
        fun decode(key: Char, length: Int, offset: Int): String {
            val i2 = parity + 89
            cursor = i2 % 128
            // A length of 0 returns an empty string without reading data.
            val result = CharArray(length)
            val i5 = parity + 37
            cursor = i5 % 128
            // Each char is the table char XOR (index times factor) XOR key, computed as a Long and
            // cut to 16 bits by toInt().toChar(). At index 0 the factor term is 0, so the first
            // char is only the table char XOR key.
            for (index in 0 until length) {
                result[index] = (data[offset + index].code.toLong() xor (index.toLong() * factor) xor key.code.toLong()).toInt().toChar()
            }
            return String(result)
        }

        private fun initData() {
            data = charArrayOf()
            factor = -3025909158223455293L
        }
    }

    class ErrorLogger private constructor() :
        Consumer<Throwable?>
    {

        /**
         * Decodes a tag and a message and logs them at ERROR severity, passing the throwable
         * through as it is, even when null.
         */
        override fun accept(error: Throwable?) {
            val i = cursor + 119
            parity = i % 128
            // An offset of -67 plus a shift of 66 gives -1, so both calls here take the extended
            // branch and read their length from the table.
            val tag = decode((-113).toShort(), 1155980141, 0.toByte(), -26300671, -67).intern()
            val message = decode(29.toShort(), 1155980162, 0.toByte(), -26300637, -67).intern()
            AppLogger.instance.log(0, BIPLogSeverity.ERROR, tag, message, error)
            val i2 = cursor + 35
            parity = i2 % 128
            if (i2 % 2 != 0) {
                (null as ErrorLogger?)!!.hashCode()
            }
        }

        companion object {
            private var data: ByteArray? = null

            private var cursor: Int = 1

            private var shift: Int = 0

            private var shortData: ShortArray? = null

            private var charBase: Int = 0

            private var start: Int = 0

            private var parity: Int = 0

            @JvmField
            val INSTANCE: ErrorLogger

            /**
             * initData runs before INSTANCE is created, so accept can never run before shift,
             * start and charBase are set.
             */
            init {
                initData()
                INSTANCE = ErrorLogger()
                val i = cursor + 81
                parity = i % 128
                if (i % 2 != 0) {
                    81 / 0
                }
            }

            // Decodes a string constant from the packed byte table, walking it backwards.
            private fun decode(step: Short, index: Int, mask: Byte, base: Int, offset: Int): String {
                val builder = StringBuilder()
                var length = offset + shift
                // Only when offset + shift equals -1 is the length read from the table at start +
                // index. Any other sum is used directly as the length.
                val extended = length == -1
                if (extended) {
                    val i7 = parity + 107
                    cursor = i7 % 128
                    val bytes = data
                    if (bytes != null) {
                        val i9 = cursor + 67
                        parity = i9 % 128
                        length = (if (i9 % 2 != 0) bytes[start + index] * shift else bytes[start + index] + shift).toByte().toInt()
                    } else {
                        length = (shortData!![start + index] + shift).toShort().toInt()
                    }
                }
                // A length of zero or less skips the loop and returns an empty string.
                if (length > 0) {
                    val i7 = cursor + 85
                    parity = i7 % 128
                    // In the extended case this equals start + index + length - 1. The loop's
                    // length - 1 reads then walk down to start + index + 1, just past the entry
                    // that holds the length. For example, with a length of 3 it reads start +
                    // index + 2 and then start + index + 1.
                    var position = index + length - 2 + start + (if (extended) 1 else 0)
                    // The first char comes only from base + charBase, never from the table.
                    var char = (base + charBase).toChar()
                    builder.append(char)
                    val i10 = cursor + 85
                    parity = i10 % 128
                    for (k in 1 until length) {
                        val bytes = data
                        val value: Int
                        if (bytes != null) {
                            // Each later char is the previous char plus (entry + step, wrapped to
                            // a byte) XOR mask, so the table stores differences that add up. With
                            // a mask of 0, as accept passes, the XOR changes nothing.
                            value = (bytes[position] + step).toByte().toInt()
                        } else {
                            value = (shortData!![position] + step).toShort().toInt()
                        }
                        position--
                        char += value xor mask.toInt()
                        builder.append(char)
                    }
                }
                return builder.toString()
            }

            private fun initData() {
                shift = 66
                data = byteArrayOf()
                start = -1155980141
                charBase = 26300754
            }
        }


    }

    class ProfanityMapper(private val profanitySocialPanicHelper: SocialProfanityHelper) :
        Function<Any?, Any?>
    {

        override fun apply(o1: Any): Any? {
            val i = parity + 115
            cursor = i % 128
            // Each cast throws ClassCastException if the item is not a Retrofit Response.
            val response = o1 as Response<*>
            val filter = profanitySocialPanicHelper.profanityFilter
            val body = response.body()
            if (i % 2 == 0) {
                67 / 0
            }
            // body!! throws NullPointerException when the response has no body, and the cast
            // throws if the body is not a ProfanityBody.
            val profanityBody = body!! as ProfanityBody
            val single = RxBridge.toSingle(profanityBody)
            val mapper = ProfanityFilter.ResultMapper(filter)
            ObjectHelper.requireNonNull(mapper, "mapper is null")
            // SingleFlatMap feeds the body to ProfanityFilter.ResultMapper, and SingleToObservable
            // exposes the result as an Observable that emits at most one item.
            val flatMap = SingleFlatMap(single, mapper)
            return SingleToObservable(flatMap)
        }

        companion object {
            private var parity: Int = 0

            private var cursor: Int = 1
        }


    }

    class SuccessPredicate private constructor() :
        Predicate<Any?>
    {

        override fun test(o1: Any): Boolean {
            val i = parity + 49
            cursor = i % 128
            val response = o1 as Response<*>
            // Retrofit's isSuccessful is true only for HTTP status codes 200 through 299.
            val successful = response.isSuccessful
            val i2 = parity + 103
            cursor = i2 % 128
            return successful
        }

        companion object {
            private var cursor: Int = 0

            private var parity: Int = 1

            @JvmField
            val INSTANCE: SuccessPredicate

            init {
                INSTANCE = SuccessPredicate()
                val i = cursor + 1
                parity = i % 128
            }
        }


    }

    class SaveValueConsumer(private val value: Int) :
        Consumer<Boolean>
    {

        override fun accept(result: Boolean) {
            // On false the value is never stored. Only an INFO log line is written.
            if (!result) {
                val tag = decode(21, charArrayOf(), 13, true, 220).intern()
                val message = decode(27, charArrayOf(), 17, false, 218).intern()
                AppLogger.instance.log(0, BIPLogSeverity.INFO, tag, message, null)
                val i = parity + 89
                cursor = i % 128
                return
            }
            val i = parity + 1
            cursor = i % 128
            // Stores the value given at construction under the decoded key.
            PreferenceStore.put(decode(15, charArrayOf(), 10, false, 223).intern(), value)
        }

        companion object {
            private var cursor: Int = 1

            private var charShift: Int = 117

            private var parity: Int = 0

            // Decodes a string constant: shifts each char, rotates the result and optionally reverses it.
            private fun decode(length: Int, chars: CharArray, rotation: Int, reverse: Boolean, offset: Int): String {
                var result = CharArray(length)
                for (k in 0 until length) {
                    // Each char is shifted by offset minus charShift. For example, an offset of
                    // 220 with a charShift of 117 adds 103.
                    result[k] = chars[k] + offset
                    result[k] = result[k] - charShift
                }
                // Rotates left by rotation places: "abcde" rotated by 2 becomes "cdeab", because
                // the first two chars move to the end.
                if (rotation > 0) {
                    val i5 = cursor + 5
                    parity = i5 % 128
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, result, split, rotation)
                    System.arraycopy(copy, rotation, result, 0, split)
                }
                // Reversing runs after rotation, so "cdeab" becomes "baedc".
                if (reverse) {
                    val i5 = cursor + 85
                    parity = i5 % 128
                    val reversed = CharArray(length)
                    val i7 = cursor + 81
                    parity = i7 % 128
                    for (k in 0 until length) {
                        reversed[k] = result[length - k - 1]
                    }
                    result = reversed
                }
                return String(result)
            }
        }


    }

    private class ProfanityFilterInitializer private constructor() :
        Function0<ProfanityFilter>
    {
        /**
         * The filter is built with the application context, not an Activity context, and
         * initialize() runs before it is returned. This way the lazy holder never hands out a
         * filter that has not been initialized.
         */
        override operator fun invoke(): ProfanityFilter {
            val appContext: Context = BipApplication.getAppContext()
            val profanityFilter = ProfanityFilter.Builder(appContext).build()
            profanityFilter.initialize()
            val i = parity + 107
            cursor = i % 128
            if (i % 2 == 0) {
                92 / 0
            }
            return profanityFilter
        }


        companion object {
            private var cursor: Int = 1

            private var parity: Int = 0

            @JvmField
            val INSTANCE: ProfanityFilterInitializer

            /**
             * This one shared instance is the initializer that the lazy delegate in the outer
             * class receives.
             */
            init {
                INSTANCE = ProfanityFilterInitializer()
                val i = cursor + 29
                parity = i % 128
            }
        }
    }
}
