/*
 * Checks that the incoming group video call fragment puts a camera preview into its camera frame
 * while resumed and removes it when paused. The test registers a front camera with the shadow
 * camera service and commits the fragment into a set-up activity. It then reads the frame's
 * children before and after pausing the activity.
 */
package com.sysabex.bip.voip.conference.incoming

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.mediastream.video.capture.CaptureTextureView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** The incoming group video call screen shows the own front camera while it is on screen, and lets it go when it leaves. */
@RunWith(RobolectricTestRunner::class)
class IncomingConferenceVideoCallFragmentTest {

    @Test
    fun showsTheFrontCameraWhileOnScreen() {
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        // Camera "1" is registered with a front-facing lens, so the camera service reports a front
        // camera.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)).addCamera("1", front)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, IncomingConferenceVideoCallFragment()).commitNow()
        val preview = controller.get().findViewById<FrameLayout>(R.id.camera_view)
        // The frame must hold exactly one child, and it must be a CaptureTextureView.
        assertEquals(listOf(CaptureTextureView::class.java), (0 until preview.childCount).map { preview.getChildAt(it).javaClass })

        // Pausing the activity pauses the fragment; after that the frame is empty.
        controller.pause()
        assertEquals(0, preview.childCount)
    }
}
