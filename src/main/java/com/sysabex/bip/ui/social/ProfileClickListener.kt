/*
 * Opens the avatar dialog for the profile shown in a SocialInfoActivity when its view is clicked.
 * onClick builds an AvatarDialog from the activity's dialog context, the display name plus a
 * decoded suffix, the profile key and the current avatar. It stores the dialog on the activity,
 * then reads it back to wire it up and show it. The chooser callback is added only when photo
 * editing is allowed, while the result listener that subscribes to avatar updates goes on every
 * dialog that is shown.
 */
package com.sysabex.bip.ui.social

import android.content.Context
import android.view.View
import common.AvatarCallbackAdapter
import common.AvatarDialog
import common.AvatarResultAdapter
import common.CipherGrid
import com.sysabex.biputil.view.ViewVisibility
import kotlin.jvm.internal.Intrinsics

class ProfileClickListener(private val activity: SocialInfoActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val i = counter + 113
        lastCounter = i % 128
        // While the activity reports the dialog as blocked, the click does nothing.
        if (!SocialInfoActivity.isDialogBlocked(activity)) {
            val target = activity
            val dialog = AvatarDialog(
                SocialInfoActivity.getDialogContext(activity) as Context?,
                Intrinsics.stringPlus(SocialInfoActivity.getDisplayName(activity), (decode(1, 33.toByte(), charArrayOf()) as java.lang.String).intern()),
                SocialInfoActivity.getProfileKey(activity),
                SocialInfoActivity.getInfoEntity(activity)?.avatar,
                true
            )
            // The dialog is stored on the activity and then read back, so the wiring and show act
            // on whatever the activity now holds. A null result skips both and falls through to
            // the counter update.
            SocialInfoActivity.setPhotoDialog(target, dialog)
            val shown = SocialInfoActivity.getPhotoDialog(activity)
            if (shown != null) {
                if (SocialInfoActivity.canEditPhoto(activity)) {
                    // Only when canEditPhoto is true does the dialog get the callback that runs
                    // showAvatarChooser through ActivityRefFunction and AvatarCallbackAdapter.
                    val chooser = ActivityRefFunction(activity)
                    shown.addCallback(AvatarCallbackAdapter(chooser))
                }
                val updates = ActivityRefFunctionAlt(activity)
                val listener = AvatarResultAdapter(updates)
                // The dialog's button is made visible and the result listener is set before show,
                // so both are in place when the dialog appears.
                ViewVisibility.setVisible(true, arrayOf<View>(shown.binding.button))
                shown.resultListener = listener
                shown.show()
                return
            }
            val i2 = counter + 13
            lastCounter = i2 % 128
        }
    }

    companion object {
        private var counter = 1
        private var lastCounter = 0
        private const val KEY = '\u0001'
        private val TABLE = charArrayOf('#')

        // Decodes an obfuscated string constant.
        private fun decode(length: Int, b: Byte, cs: CharArray): String {
            var i = length
            val i1 = lastCounter + 7
            counter = i1 % 128
            var k = 0
            val table: CharArray
            val key: Char
            val out: CharArray
            if (i1 % 2 != 0) {
                table = TABLE
                key = KEY
                out = CharArray(i)
                // When i1 is odd, an odd length sheds its last char by subtracting b, leaving an
                // even count for the pair loop. For example, length 5 writes out[4] and pairs
                // indices 0 to 3.
                if (i % 2 != 0) {
                    i--
                    out[i] = (cs[i].code - b).toChar()
                }
            } else {
                table = TABLE
                key = KEY
                out = CharArray(i)
                if (i / 4 != 0) {
                    i--
                    out[i] = (cs[i].code - b).toChar()
                }
            }
            if (i > 1) {
                val i4 = counter + 21
                lastCounter = i4 % 128
                if (i4 % 2 != 0) {
                    k = 1
                }
                while (k < i) {
                    val i5 = lastCounter + 31
                    counter = i5 % 128
                    val c = cs[k]
                    val k2 = k + 1
                    val c1 = cs[k2]
                    // Equal pairs bypass the grid and are just shifted down by b.
                    if (c == c1) {
                        out[k] = (c.code - b).toChar()
                        out[k2] = (c1.code - b).toChar()
                        val i8 = counter + 117
                        lastCounter = i8 % 128
                    } else {
                        val row1 = CipherGrid.rowOf(c, key)
                        val col1 = CipherGrid.columnOf(c, key)
                        val row2 = CipherGrid.rowOf(c1, key)
                        val col2 = CipherGrid.columnOf(c1, key)
                        // If both chars share a column their rows are shifted, if they share a row
                        // their columns are shifted, and otherwise the two chars trade columns. In
                        // every case the resulting cell index selects the char from table.
                        if (col1 == col2) {
                            val i10 = counter + 63
                            lastCounter = i10 % 128
                            val shifted1 = CipherGrid.shift(row1, key)
                            val shifted2 = CipherGrid.shift(row2, key)
                            val cell1 = CipherGrid.cellIndex(shifted1, col1, key)
                            val cell2 = CipherGrid.cellIndex(shifted2, col2, key)
                            out[k] = table[cell1]
                            out[k2] = table[cell2]
                        } else if (row1 == row2) {
                            val shifted1 = CipherGrid.shift(col1, key)
                            val shifted2 = CipherGrid.shift(col2, key)
                            val cell1 = CipherGrid.cellIndex(row1, shifted1, key)
                            val cell2 = CipherGrid.cellIndex(row2, shifted2, key)
                            out[k] = table[cell1]
                            out[k2] = table[cell2]
                        } else {
                            val cell1 = CipherGrid.cellIndex(row1, col2, key)
                            val cell2 = CipherGrid.cellIndex(row2, col1, key)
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
