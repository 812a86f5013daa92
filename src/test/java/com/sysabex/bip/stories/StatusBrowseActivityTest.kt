package com.sysabex.bip.stories

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.stories.browse.StatusBrowseActivity
import common.StatusBrowseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import shared.StatusBrowseEvent

/**
 * The story browser, opened with the page it shows (extras "fragment_class"/"args"; its story pages are not in the
 * tree, so a plain page stands here): a touch and the volume keys reach its view model as browse events, the volume keys
 * are taken by the screen, and its bars are black.
 */
@RunWith(RobolectricTestRunner::class)
class StatusBrowseActivityTest {

    @Test
    fun touchesAndVolumeKeysBecomeBrowseEvents() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), StatusBrowseActivity::class.java)
            .putExtra("fragment_class", androidx.fragment.app.Fragment::class.java.name)
            .putExtra("args", Bundle.EMPTY)
        val screen = Robolectric.buildActivity(StatusBrowseActivity::class.java, intent).setup().get()
        val events = ViewModelProvider(screen, screen.viewModelFactory)[StatusBrowseViewModel::class.java].events.test()

        val now = SystemClock.uptimeMillis()
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40f, 300f, 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40f, 300f, 0))
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)))

        val seen = events.values()
        assertEquals(3, seen.size)
        assertEquals(40f, (seen[0] as StatusBrowseEvent.TouchDown).x)
        assertEquals(300f, (seen[1] as StatusBrowseEvent.TouchUp).y)
        assertTrue(seen[2] === StatusBrowseEvent.VolumeDown)
        assertEquals(o.ThemeHelper.resolveColor(screen, R.attr.staticColorBlack), screen.window.statusBarColor)
    }
}
