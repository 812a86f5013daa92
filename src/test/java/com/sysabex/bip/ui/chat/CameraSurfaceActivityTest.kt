/*
 * Runs the chat camera screen with RxJava's io and main schedulers replaced by trampoline, and
 * with two cameras registered in Robolectric's camera shadow. open starts the screen with the chat
 * jid in EXTRA_WITH_JID. The first test grants every permission, then checks the camera that
 * opens, the swap, a photo attempt, the gallery hand-off and the result passed back. The second
 * test denies the camera, then checks the permission question and that cancelling closes the
 * screen.
 */
package com.sysabex.bip.ui.chat

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.hluhovskyi.camerabutton.CameraButton
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.gallery.CustomGalleryActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The chat camera screen: it shows the back camera, opens the gallery for the chat and hands the pick back. */
@RunWith(RobolectricTestRunner::class)
class CameraSurfaceActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val jid = "905301112233@bip.test"

    @Before
    fun setUp() {
        // Trampoline runs each scheduled task on the calling thread, so work posted from a click
        // is done before the click returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // In Camera.CameraInfo, facing 0 means back and 1 means front. The back camera is
        // registered as id 0.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = 0; orientation = 90 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = 1; orientation = 270 })
    }

    @After
    fun reset() {
        // The plugin handlers are global, so they are reset to keep them from affecting later
        // tests.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun open() = Robolectric.buildActivity(
        CameraSurfaceActivity::class.java,
        Intent(app, CameraSurfaceActivity::class.java).putExtra("EXTRA_WITH_JID", jid),
    ).setup().get()

    @Test
    fun theCameraOpensTheChatsGalleryAndReturnsThePick() {
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        )
        val screen = open()
        // The back camera, id 0, opens first, and with every permission granted no dialog is
        // shown.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        assertNull(ShadowDialog.getLatestDialog())

        screen.findViewById<android.view.View>(R.id.btnSwapCamera).performClick()
        // The swap reopens the camera with id 1, the front camera.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())

        // A photo is taken, but its file goes to the media folder, whose name is a hidden string: it stops there.
        screen.findViewById<CameraButton>(R.id.btnTakePhoto).performClick()
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        // The failure appears as an ExceptionLogger log entry and is not thrown, so the test
        // continues.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("ExceptionLogger") && "hidden strings are not decoded" in it.msg })

        screen.findViewById<android.view.View>(R.id.ibCamera).performClick()
        val gallery = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CustomGalleryActivity::class.java.name, gallery.intent.component!!.className)
        assertEquals(jid, gallery.intent.getStringExtra("EXTRA_JID"))
        // The gallery is started for a result with request code 3 and the chat jid under
        // EXTRA_JID.
        assertEquals(3, gallery.requestCode)

        val picked = Intent().putStringArrayListExtra("EXTRA_ARRAY_DATA", arrayListOf("/sdcard/DCIM/a.jpg"))
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, picked)
        assertTrue(screen.isFinishing)
        val result = shadowOf(screen).resultIntent
        // The result's EXTRA_TYPE equals the gallery request code, 3, and the picked paths are
        // passed through unchanged.
        assertEquals(3, result.getIntExtra(CameraSurfaceActivity.EXTRA_TYPE, 0))
        assertEquals("/sdcard/DCIM/a.jpg", result.getStringArrayListExtra("EXTRA_ARRAY_DATA")!![0])
    }

    @Test
    fun withoutTheCameraPermissionItAsksForSettingsAndCancelCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO)
        // Only CAMERA is denied, so the dialog shown carries the camera permission description.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val screen = open()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.device_permission_description_camera),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertFalse(screen.isFinishing)
        // The negative button cancels the question, and after idling the screen is finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
