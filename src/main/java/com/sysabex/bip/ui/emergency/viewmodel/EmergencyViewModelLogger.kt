package com.sysabex.bip.ui.emergency.viewmodel

import androidx.core.util.Pair
import com.sysabex.bip.BipApplication
import common.AnalyticsLogger
import common.DecodeState

/**
 * Acil durum ekranı içeriisnde gerçekleşen bazı aksiyonların loglanması için kullanılmaktadır.
 * */
object EmergencyViewModelLogger {
    /**
     * Acil durum ekranında Çağrı butonuna kullanıcı tıkladıktan sonra mixpanel loglaması için
     * kullanılmaktadır.
     *
     * @param calledNumber Arayan kişiye parametre olarak gönderilen, aranacak kişinin kısa numarası
     * */
    fun logCallButtonPress(calledNumber: HotButtonLogType) {
        // The first key is decoded at runtime. All four events use the same params, so they share
        // this key.
        logEvent(arrayOf(Pair.create(decodeString(null,
            true,
            intArrayOf(0, 4, 11, 1)).intern(),
            "CallButton"),
            Pair.create("CallType",
                calledNumber.mixpanelLogParam)))
    }

    /**
     * Acil durum ekranında emniyetteyim veya rapor butonuna kullanıcı tıkladıktan sonra mixpanel loglaması için
     * kullanılmaktadır.
     *
     * @param isReportPressed Kullanıcının rapor butonuna basıp basmadığını belirler
     * */
    fun logSafeOrReportButton(isReportPressed: Boolean) {
        val param2 = if (isReportPressed) {
            "ReportButton"
        } else {
            "SafeButton"
        }
        logEvent(arrayOf(Pair.create(decodeString(null,
            true,
            intArrayOf(0, 4, 11, 1)).intern(),
            param2)))
    }

    /**
     * Acil durum ekranında kişiler üzerinden arama butonuna kullanıcı tıkladıktan sonra mixpanel loglaması için
     * kullanılmaktadır.
     * */
    fun logContactsCall() {
        logEvent(arrayOf(Pair.create(decodeString(null,
            true,
            intArrayOf(0, 4, 11, 1)).intern(),
            "CallButton"),
            Pair.create("CallType",
                "Contacts")))
    }

    /**
     * Acil durum ekranında bulunan switch butonuna kullanıcı tıkladıktan sonra mixpanel loglaması için
     * kullanılmaktadır.
     *
     * @param isSwitchOn Switch'in açık olup olmadığını belirler
     * */
    fun logSwitchToggle(isSwitchOn: Boolean) {
        val param2 = if (isSwitchOn) "SwitchOn" else "SwitchOff"
        logEvent(arrayOf(Pair.create(decodeString(null,
            true,
            intArrayOf(0, 4, 11, 1)).intern(),
            "Switch"),
            Pair.create("SwitchType",
                param2)))
    }

    /**
     * Every event here is logged under the single name "Emergency". The pairs carry the details.
     */
    private fun logEvent(eventData: Array<Pair<String, String>>) {
        AnalyticsLogger.logEvent(BipApplication.instance,
            "Emergency",
            eventData)
    }

    /**
     * mixpanelLogParam is the value sent as CallType.
     */
    enum class HotButtonLogType(val mixpanelLogParam: String) {
        CALL_112("112"),
        CALL_155("155"),
        CALL_184("184"),
        CALL_177("177"),
        CALL_101("101")
    }

    /**
     * The table is declared before the init block, so this empty initializer runs first and
     * initCharTable then replaces it. Placing this line below init would leave the table empty.
     */
    private var charTable: CharArray = charArrayOf()

    init {
        initCharTable()
    }

    /**
     * Karakter tablosundaki kodlanmış metni verilen parametrelerle çözer.
     * */
    private fun decodeString(
        bytes: ByteArray?,
        reverse: Boolean,
        params: IntArray
    ): String {
        // The loop counter is the shared DecodeState.index, not a local variable. Calls must hold
        // DecodeState.lock, or concurrent decodes would overwrite each other's position.
        synchronized(DecodeState.lock) {
            // params holds start offset in charTable, length, shift and rotation. start + length
            // must stay within charTable, or arraycopy throws.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(charTable, start, chars, 0, length)
            // With bytes present, each char becomes twice its code, plus 1 where the flag byte is
            // 1, minus the previous decoded char. bytes must hold at least length entries.
            if (bytes != null) {
                val decoded = CharArray(length)
                DecodeState.index = 0
                var previous = '\u0000'
                while (DecodeState.index < length) {
                    if (bytes[DecodeState.index].toInt() == 1) {
                        decoded[DecodeState.index] =
                            ((chars[DecodeState.index].toInt() shl 1) + 1 - previous.toInt()).toChar()
                    } else {
                        decoded[DecodeState.index] =
                            ((chars[DecodeState.index].toInt() shl 1) - previous.toInt()).toChar()
                    }
                    previous = decoded[DecodeState.index]
                    DecodeState.index++
                }
                chars = decoded
            }
            // Rotates left by rotation. For example, length 4 and rotation 1 turn "abcd" into
            // "bcda". rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val offset = length - rotation
                System.arraycopy(copy, 0, chars, offset, rotation)
                System.arraycopy(copy, rotation, chars, 0, offset)
            }
            // Reversal runs after rotation and before the shift. Changing the stage order changes
            // the result.
            if (reverse) {
                val reversed = CharArray(length)
                DecodeState.index = 0
                while (DecodeState.index < length) {
                    reversed[DecodeState.index] = chars[length - DecodeState.index - 1]
                    DecodeState.index++
                }
                chars = reversed
            }
            if (shift > 0) {
                DecodeState.index = 0
                while (DecodeState.index < length) {
                    chars[DecodeState.index] =
                        (chars[DecodeState.index].toInt() - params[2]).toChar()
                    DecodeState.index++
                }
            }
            return String(chars)
        }
    }

    private fun initCharTable() {
        charTable = charArrayOf('_', 'p', '{', '\u0084')
    }
}
