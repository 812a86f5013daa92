/*
 * Shows the video quality bottom sheet on a bare AppCompatActivity and checks that both buttons
 * reach the caller. The fab passes ApplyClickEvent to the first lambda, and the back icon
 * increments the cancel count through the second. The main looper is idled after show so the
 * sheet's views exist before they are clicked.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments.video

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R
import com.sysabex.bipvideo.entity.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video quality sheet of the media editor: apply and back answer its caller. */
@RunWith(RobolectricTestRunner::class)
class VideoQualityPickerBottomSheetDialogTest {
    @Test
    fun applyAndBackAnswerTheCaller() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val applied = ArrayList<Any>()
        var cancelled = 0
        val sheet = VideoQualityPickerBottomSheetDialog(activity, VideoQuality.QUALITY_1080P, VideoQuality.QUALITY_720P,
            { applied.add(it) }, { cancelled++ })
        sheet.show()
        shadowOf(Looper.getMainLooper()).idle()

        sheet.findViewById<android.view.View>(R.id.fab)!!.performClick()
        // single() also fails if the fab produced more than one event.
        assertSame(ApplyClickEvent, applied.single())

        sheet.findViewById<android.view.View>(R.id.ivBack)!!.performClick()
        assertEquals(1, cancelled)
    }
}
