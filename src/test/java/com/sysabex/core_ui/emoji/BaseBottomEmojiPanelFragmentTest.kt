package com.sysabex.core_ui.emoji

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.sysabex.biputil.KeyboardInsetsListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The emoji panel under a message box: the keyboard's space brings the panel in (hidden, at least its
 * minimum height); asking for the panel while the keyboard closes shows it; with the panel up, the
 * keyboard coming back hands over to the system keyboard.
 */
@RunWith(RobolectricTestRunner::class)
class BaseBottomEmojiPanelFragmentTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = 0x7f0a7701 })
        }
    }

    class Panel : Fragment() {
        var panelHeight = 0
    }

    class MessageBox : BaseBottomEmojiPanelFragment() {
        var keyboard = KeyboardType.SYSTEM_KEYBOARD
        var systemKeyboardAsked = 0
        lateinit var container: FrameLayout

        override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View =
            FrameLayout(requireContext()).also { container = FrameLayout(requireContext()).apply { id = 0x7f0a7702 }; it.addView(container) }

        override fun createEmojiPanelFragment(height: Int): Fragment = Panel().apply { panelHeight = height }
        override fun getCurrentKeyboardType() = keyboard
        override fun getPanelContainer(): View = container
        override fun getPanelMinHeight() = 500
        override fun showSystemKeyboard() {
            systemKeyboardAsked++
        }
    }

    private fun ime(open: Boolean, height: Int): WindowInsetsCompat = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.ime(), androidx.core.graphics.Insets.of(0, 0, 0, if (open) height else 0))
        .setVisible(WindowInsetsCompat.Type.ime(), open)
        .build()

    @Test
    fun keyboardSpaceBringsThePanelThenItShowsInPlaceOfTheKeyboard() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val box = MessageBox()
        activity.supportFragmentManager.beginTransaction().add(0x7f0a7701, box).commitNow()
        val insets = KeyboardInsetsListener(box, box)

        // The keyboard opens: the panel is made for its space (at least the minimum), hidden.
        insets.onApplyWindowInsets(box.container, ime(true, 300))
        shadowOf(Looper.getMainLooper()).idle()
        val panel = box.childFragmentManager.findFragmentByTag("EMOJI_PANEL_TAG") as Panel
        assertEquals(500, panel.panelHeight)
        assertTrue(panel.isHidden)
        assertEquals(true, box.visibilityFlow.replayCache.last())

        // The user asks for the emoji panel: the keyboard closes and the panel takes its place.
        box.pendingShow = true
        box.keyboard = KeyboardType.EMOJI_PANEL
        insets.onApplyWindowInsets(box.container, ime(false, 0))
        assertFalse(panel.isHidden)
        assertFalse(box.pendingShow)
        assertEquals(false, box.visibilityFlow.replayCache.last())

        // The keyboard comes back while the panel is up: the system keyboard is asked for.
        insets.onApplyWindowInsets(box.container, ime(true, 300))
        assertEquals(1, box.systemKeyboardAsked)
    }
}
