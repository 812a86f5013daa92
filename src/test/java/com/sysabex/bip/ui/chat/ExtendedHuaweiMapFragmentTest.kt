/*
 * Hosts ExtendedHuaweiMapFragment in a bare Robolectric activity and checks the view nesting: the
 * container holds the fragment's touchWrapper, which in turn holds the MapView that the fragment
 * returns as its view.
 */
package com.sysabex.bip.ui.chat

import android.app.Activity
import android.widget.FrameLayout
import com.huawei.hms.maps.MapView
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Huawei map fragment shows its map inside the touch wrapper, and hands out the map itself as its view. */
@RunWith(RobolectricTestRunner::class)
class ExtendedHuaweiMapFragmentTest {
    @Test
    fun theMapIsShownInsideTheTouchWrapper() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A fixed id lets the platform fragment transaction find the container it adds into.
        val container = FrameLayout(host).apply { id = 0x7f0a7001 }
        host.setContentView(container)
        val fragment = ExtendedHuaweiMapFragment()
        // commitNow runs the add synchronously, so the fragment's views can be checked on the next
        // lines.
        @Suppress("DEPRECATION")
        host.fragmentManager.beginTransaction().add(container.id, fragment).commitNow()

        assertTrue(fragment.view is MapView)
        assertSame(fragment.touchWrapper, container.getChildAt(0))
        assertSame(fragment.view, fragment.touchWrapper.getChildAt(0))
    }
}
