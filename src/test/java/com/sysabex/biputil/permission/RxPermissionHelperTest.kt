package com.sysabex.biputil.permission

import android.Manifest
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A stream that needs the camera fails and asks the system for it while it is not held, and completes once it is. */
@RunWith(RobolectricTestRunner::class)
class RxPermissionHelperTest {
    @Test
    fun requestOrThrowAsksAndFailsUntilThePermissionIsHeld() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val helper = RxPermissionHelper(activity)

        helper.requestOrThrow(Manifest.permission.CAMERA).test().assertError(PermissionNotGrantedException::class.java)
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        helper.requestOrThrow(Manifest.permission.CAMERA).test().assertComplete()
    }
}
