/*
 * Maps a dialling country code to a more specific calling prefix and tells whether a prefix
 * belongs to the entries flagged isDigicel. Each enum entry holds a prefix and a flag. The
 * companion builds lazy lookup lists from those entries. resolvePrefix narrows the shared codes 1
 * and 599 to a four-digit sub-prefix read from the msisdn, and its result can then be passed to
 * isDigicelPrefix.
 */
package com.sysabex.config.util

import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog
import com.sysabex.bip.ui.chat.CameraActivity

/**
 * Prefixes are not unique: 590 belongs to both ST_MARTIN_AND_ST_BARTH and GUADALUPE, and many
 * four-digit prefixes begin with the digits of USA or NETHERLANDS_ANTILLES_FORMER.
 */
enum class CountryCodeUtils(@JvmField val prefix: Int, @JvmField internal val isDigicel: Boolean = false) {
    USA(1),
    ANGUILLA(1264, isDigicel = true),
    ANTIGUA_AND_BARBUDA(1268, isDigicel = true),
    ARUBA(297, isDigicel = true),
    BARBADOS(1246, isDigicel = true),
    BELARUS(375),
    BERMUDA(1441, isDigicel = true),
    NETHERLANDS_ANTILLES_FORMER(599),
    BONAIRE(5997, isDigicel = true),
    BRITISH_VIRGIN_ISLANDS(1284, isDigicel = true),
    CAYMAN_ISLANDS(1345, isDigicel = true),
    CURACAO(5999, isDigicel = true),
    DOMINICA(1767, isDigicel = true),
    EL_SALVADOR(503, isDigicel = true),
    MARTINIQUE(596, isDigicel = true),
    FRENCH_GUIANA(594, isDigicel = true),
    ST_MARTIN_AND_ST_BARTH(590, isDigicel = true),
    GUADALUPE(590, isDigicel = true),
    GRENADA(1473, isDigicel = true),
    GUYANA(592, isDigicel = true),
    HAITI(509, isDigicel = true),
    JAMAICA_1876(1876, isDigicel = true),
    JAMAICA_1658(1658, isDigicel = true),
    MONSERRAT(1664, isDigicel = true),
    PANAMA(507, isDigicel = true),
    ST_KITTS_AND_NEVIS(1869, isDigicel = true),
    ST_LUCIA(1758, isDigicel = true),
    PNG(675, isDigicel = true),
    FIJI(679, isDigicel = true),
    SAMOA(685, isDigicel = true),
    VANUATU(678, isDigicel = true),
    NAURU(674, isDigicel = true),
    TONGA(676, isDigicel = true),
    ST_VINCENT_AND_THE_GRENADINES(1784, isDigicel = true),
    SURINAME(597, isDigicel = true),
    TRINIDAD_AND_TOBAGO(1868, isDigicel = true),
    TURKEY(90),
    TURKS_AND_CAICOS(1649, isDigicel = true),
    UKRAINE(380);

    // Dialog callback that forwards the click to the camera screen
    open class CameraDialogListener : BipAlertDialog.ClickListener {
        private var activity: CameraActivity? = null

        /**
         * The no-arg constructor is private and leaves activity null, so callers outside the class
         * must pass an activity.
         */
        private constructor()

        constructor(activity: CameraActivity) {
            this.activity = activity
        }

        override fun onClick() {
            CameraActivity.onDialogClick(activity)
        }
    }

    companion object {
        /**
         * Built on first access; these are the four-digit codes resolvePrefix keeps when the
         * country code is 1, and any other code falls back to 1.
         */
        private val zone1Codes by lazy {
            listOf(
                1242,
                1246,
                ANGUILLA.prefix,
                ANTIGUA_AND_BARBUDA.prefix,
                BRITISH_VIRGIN_ISLANDS.prefix,
                1340,
                CAYMAN_ISLANDS.prefix,
                BERMUDA.prefix,
                GRENADA.prefix,
                TURKS_AND_CAICOS.prefix,
                JAMAICA_1658.prefix,
                MONSERRAT.prefix,
                1670,
                1671,
                1684,
                1721,
                ST_LUCIA.prefix,
                DOMINICA.prefix,
                ST_VINCENT_AND_THE_GRENADINES.prefix,
                1787,
                1809,
                1829,
                1849,
                TRINIDAD_AND_TOBAGO.prefix,
                ST_KITTS_AND_NEVIS.prefix,
                JAMAICA_1876.prefix,
                1939
            )
        }

        private val zone599Codes by lazy {
            listOf(
                5993,
                5994,
                5995,
                BONAIRE.prefix,
                5998,
                CURACAO.prefix
            )
        }

        @JvmStatic
        fun resolvePrefix(countryCode: Int, msisdn: String) =
            countryCode.takeIf {
                it == USA.prefix
            }?.let {
                // Takes the four characters at indices 1 through 4, so the msisdn needs at least
                // five characters with digits there; "+18761234567" gives 1876, which is listed,
                // so 1876 is returned, while "+12025550100" gives 2025, not listed, so 1.
                val second4NumbersOfMsisdnWithout90 = msisdn.slice(IntRange(1, 4))
                second4NumbersOfMsisdnWithout90.toInt()
            }?.let {
                if (zone1Codes.contains(it)) it else USA.prefix
            } ?: countryCode.takeIf {
                it == NETHERLANDS_ANTILLES_FORMER.prefix
            }?.let {
                // The same slice for 599: "+59971234567" gives 5997, listed as BONAIRE, so 5997 is
                // returned, and "+59912345678" gives 5991, not listed, so 599.
                val second4NumbersOfMsisdnWithout90 = msisdn.slice(IntRange(1, 4))
                second4NumbersOfMsisdnWithout90.toInt()
            }?.let {
                if (zone599Codes.contains(it)) it else NETHERLANDS_ANTILLES_FORMER.prefix
            } ?: countryCode

        @JvmStatic
        fun isDigicelPrefix(prefix: Int) =
            values().any { it.prefix == prefix && it.isDigicel }
    }
}
