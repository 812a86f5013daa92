package com.sysabex.bip.theme.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import o.ThemeColorResolver

@RunWith(RobolectricTestRunner::class)
class BipDatePickerDialogTest {
    @Test
    fun pickingADateHandsItToTheCallerAndTheWindowTakesTheThemeColours() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: Triple<Int, Int, Int>? = null
        val theme = ThemeColorResolver.getInstance().theme
        val dialog = BipDatePickerDialog(activity, theme, { _, y, m, d -> picked = Triple(y, m, d) }, 2024, 1, 29)
        dialog.show()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.window!!.decorView.background is ColorDrawable)

        dialog.datePicker.updateDate(2025, 6, 4)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Triple(2025, 6, 4), picked)
    }
}
