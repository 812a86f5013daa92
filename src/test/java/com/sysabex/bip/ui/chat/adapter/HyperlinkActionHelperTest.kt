/*
 * Checks what the links in a chat text do when tapped. Each test puts text on a TextView that
 * belongs to a document screen and lets HyperlinkActionHelper turn its links into clickable spans.
 * It then taps one span and reads the intent the screen started. A mail address becomes a SENDTO
 * mailto intent. A plain web address becomes a VIEW intent with a scheme added. An address under
 * the stored rich-media prefix opens RmmBrowserActivity. The tests also cover two cases where a
 * tap starts nothing: no app can take a mail intent, or the filter refuses the tap.
 */
package com.sysabex.bip.ui.chat.adapter

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.sysabex.bip.ui.chat.adapter.richmedia.RmmBrowserActivity
import com.sysabex.bip.ui.chat.document.CustomDocumentActivity
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption
import com.sysabex.biputil.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Taps on the links of a chat text: mail opens the mail app, a web link the browser, a rich-media link the in-app browser. */
@RunWith(RobolectricTestRunner::class)
class HyperlinkActionHelperTest {

    /**
     * JUnit makes a new instance for each test, so each test builds its own screen, and only when
     * it first uses it. The extras give the document screen a jid and an empty caption to start
     * with.
     */
    private val screen by lazy {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomDocumentActivity::class.java)
            .putExtra("EXTRA_JID", "905301112244@bip.test")
            .putExtra("EXTRA_CAPTION", MediaCaption(""))
        Robolectric.buildActivity(CustomDocumentActivity::class.java, intent).setup().get()
    }

    /**
     * indexOf finds the first place the link appears. single() throws if the range has no
     * clickable span or more than one, so the helper also checks that exactly one link was made
     * there.
     */
    private fun tap(view: TextView, link: String) {
        val text = view.text as Spanned
        val start = text.toString().indexOf(link)
        text.getSpans(start, start + link.length, ClickableSpan::class.java).single().onClick(view)
    }

    @Test
    fun chatLinksOpenTheirScreens() {
        // The stored prefix decides which addresses count as rich-media links. The third link
        // starts with it, so it opens the in-app browser instead of the system one.
        PreferenceHelper.putString("url_rmm", "https://rmm.example.org")
        val view = TextView(screen).apply { text = "mail ali@example.org, see www.example.org/page or https://rmm.example.org/p/1" }
        // A null filter means every tap is answered.
        HyperlinkActionHelper.enableHyperlinks(view, HyperlinkActionHelper.CallLocation.CHAT, screen, null)

        tap(view, "ali@example.org")
        // nextStartedActivity takes the next intent off the shadow's queue. Each check therefore
        // reads the intent from the tap just before it.
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:ali@example.org", it.dataString)
        }
        tap(view, "www.example.org/page")
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("http://www.example.org/page", it.dataString)
        }
        tap(view, "https://rmm.example.org/p/1")
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(RmmBrowserActivity::class.java.name, it.component?.className)
            assertEquals("https://rmm.example.org/p/1", it.getStringExtra(RmmBrowserActivity.EXTRA_URL))
        }
    }

    /** Without a mail app a tap on a mail address opens nothing, and the screen stays. */
    @Test
    fun aMailLinkWithoutAMailAppOpensNothing() {
        val view = TextView(screen).apply { text = "mail ali@example.org" }
        HyperlinkActionHelper.enableHyperlinks(view, HyperlinkActionHelper.CallLocation.CHAT, screen, null)
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing handles. The tap must take the throw, start nothing and leave the screen
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        tap(view, "ali@example.org")
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aRefusingFilterLeavesTapsUnanswered() {
        val view = TextView(screen).apply { text = "see www.example.org" }
        // The filter refuses every tap, so the span does nothing.
        HyperlinkActionHelper.enableHyperlinks(view, HyperlinkActionHelper.CallLocation.CHAT, screen,
            object : HyperlinkActionHelper.LinkFilter { override fun accept() = false })
        tap(view, "www.example.org")
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
