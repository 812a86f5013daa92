package com.sysabex.biputil.ui.dialogs

import android.content.Context
import android.widget.Toast
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A toast made by ToastCreator from the application context shows its text (a null text as empty) for its length. */
@RunWith(RobolectricTestRunner::class)
class ToastCreatorTest {
    @Test
    fun createdToastShowsItsTextFromTheGuardedContext() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val wrapper = ToastCreator(app, "Saved", Toast.LENGTH_LONG).invoke()

        assertSame(app, wrapper.context)
        // A text toast has no view of its own on this platform level, so no view context is swapped.
        assertNull(wrapper.toast.view)

        wrapper.toast.show()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)

        ToastCreator(app, null, Toast.LENGTH_SHORT).invoke().toast.show()
        assertEquals("", ShadowToast.getTextOfLatestToast())
    }
}
