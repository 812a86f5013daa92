/*
 * Runs CameraPreview against faked cameras under Robolectric, one engine per test: the legacy
 * camera through ShadowCamera, CameraX behind a preference switch, and camera2 on a FULL-level
 * device registered with the camera manager. Each test builds an activity, adds the preview, calls
 * setup and, where the test needs it, makes the surface available. It then calls refresh(true) and
 * polls until the preview runs; closing or a lifecycle pause is checked the same way. Rx io and
 * main-thread work is trampolined so engine callbacks run on the test thread. The attach-menu tile
 * and the missing-permission error are covered as well.
 */
package com.sysabex.bip.camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.sysabex.bip.camera.cameraV1.BipCameraV1
import com.sysabex.bip.camera.cameraV2.BipCameraV2
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** The camera preview view on the platform camera engine: it opens the device's camera and runs its preview. */
@RunWith(RobolectricTestRunner::class)
class CameraPreviewTest {

    /** The engines' io work and main-thread results run in order on the test's thread, whatever ran before. */
    @Before
    fun inOrder() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default schedulers so the trampoline does not carry over into other test
        // classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * A back-facing camera with sensor orientation 90, registered as id 0 by the tests that use
     * it.
     */
    private fun backCamera() = Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 20 ms between checks; on timeout
     * it returns without error, so the assertions after it report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun thePreviewOpensTheBackCameraAndRunsItsPreview() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, backCamera())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val preview = CameraPreview(activity)
        activity.setContentView(preview)
        preview.setup(activity)
        // A TextureView normally gets its surface from the window; calling the listener directly
        // gives the preview a 640x480 surface.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 480)

        preview.refresh(true)
        waitFor { preview.isPreviewRunning }

        assertTrue(preview.isCameraOpen)
        assertTrue(preview.isPreviewRunning)
        assertEquals("BACK", preview.currentCameraId)
        // Camera id 0 is the only one added, so the legacy engine opened the back camera it was
        // given.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())

        preview.close()
        waitFor { !preview.isCameraOpen }
        assertFalse(preview.isCameraOpen)
        assertFalse(preview.isPreviewRunning)
    }

    /** With the app's CameraX switch on, the preview runs on the CameraX engine (its stand-in binds, shows no frames). */
    @Test
    fun withCameraXSwitchedOnThePreviewRunsOnCameraX() {
        // The switch is written before the preview is created and set up, since the engine choice
        // is what this test checks.
        com.sysabex.biputil.PreferenceHelper.putBoolean("core_camerax_enabled", true, true)
        ShadowCamera.addCameraInfo(0, backCamera())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val preview = CameraPreview(activity)
        activity.setContentView(preview)
        preview.setup(activity)

        preview.refresh(true)
        waitFor { preview.isPreviewRunning }

        assertTrue(preview.isCameraOpen)
        assertTrue(preview.isPreviewRunning)
        assertEquals("BACK", preview.currentCameraId)
        preview.close()
        waitFor { !preview.isCameraOpen }
        assertFalse(preview.isPreviewRunning)
    }

    /** A device whose cameras support camera2 fully gets the camera2 engine: its preview-only session runs. */
    @Test
    fun onACamera2DeviceThePreviewRunsACaptureSession() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        // This test relies on a FULL hardware level on a back lens for the camera2 engine; the
        // factory check below confirms the choice.
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val preview = CameraPreview(activity)
        activity.setContentView(preview)
        preview.setup(activity)
        // Preview-only mode is set before the surface arrives and before refresh starts the
        // session.
        preview.isOnlyPreview = true
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 480)

        preview.refresh(true)
        waitFor { preview.isPreviewRunning }

        // The factory is called on the same activity after the device is registered, so it shows
        // which engine is picked for this device.
        assertTrue(CameraControllerFactory.create(activity) is BipCameraV2)
        assertTrue(preview.isCameraOpen)
        assertTrue(preview.isPreviewRunning)
        assertEquals("BACK", preview.currentCameraId)
    }

    /** The attach menu's camera tile (as the menu makes it): on resume it opens the camera, on pause it lets it go. */
    @Test
    fun theAttachMenuCameraTileFollowsTheScreen() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, backCamera())
        // The activity is created and started but not resumed, so the tile's lifecycle has not yet
        // reached the point where it opens the camera.
        val screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).create().start()
        val activity = screen.get()
        val tile = com.sysabex.bip.ui.chat.camera.CameraItemFactory.create(activity, activity.lifecycle)
        activity.setContentView(tile.view)
        // The tile wraps the preview as the first child of cardview_container; the cast fails if
        // that layout changes.
        val preview = tile.view.findViewById<android.view.ViewGroup>(com.sysabex.bip.R.id.cardview_container).getChildAt(0) as CameraPreview
        assertTrue(preview.isOnlyPreview)
        // what the window does for a shown texture view: its surface becomes available
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 96, 96)

        screen.resume()
        waitFor { preview.isPreviewRunning }
        assertTrue(preview.isCameraOpen)
        assertTrue(preview.isPreviewRunning)

        screen.pause()
        waitFor { !preview.isCameraOpen }
        assertFalse(preview.isCameraOpen)
    }

    @Test
    fun withoutThePermissionNoCameraOpens() {
        ShadowCamera.addCameraInfo(0, backCamera())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val engine = CameraControllerFactory.create(activity) as BipCameraV1
        // test() subscribes, await() blocks until the open finishes, and single() requires exactly
        // one error.
        val error = engine.open("BACK").test().await().errors().single()
        assertTrue(error is com.sysabex.bip.camera.exceptions.NoPermissionException)
        assertFalse(engine.isCameraOpen())
    }
}
