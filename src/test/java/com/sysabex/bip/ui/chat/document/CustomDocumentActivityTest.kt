/*
 * Opens the document picker for a chat and checks its toolbar subtitle, with a MediaCaption extra
 * and without one. Tapping the browse row must start an ACTION_GET_CONTENT request with code 11. A
 * result fed back for that request must finish the screen with RESULT_OK and the picked uri.
 */
package com.sysabex.bip.ui.chat.document

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption
import com.sysabex.biputil.ui.base.components.BipToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The document picker: "Browse other documents" opens the system picker, and what it picks goes back to the chat. */
@RunWith(RobolectricTestRunner::class)
class CustomDocumentActivityTest {

    @Test
    fun browsedDocumentsGoBackToTheChat() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomDocumentActivity::class.java)
            .putExtra("EXTRA_JID", "905301112244@bip.test")
            .putExtra("EXTRA_CAPTION", MediaCaption("a caption"))
        val screen = Robolectric.buildActivity(CustomDocumentActivity::class.java, intent).setup().get()
        assertEquals("Tap to select", screen.findViewById<BipToolbar>(R.id.toolbar).subtitle.toString())

        screen.findViewById<android.view.View>(R.id.doc_browser_layout).performClick()
        // Returns the intent and request code of the last startActivityForResult.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals(11, picker.requestCode)

        val picked = Intent().setData(Uri.parse("content://docs/report.pdf"))
        // Delivers the picked uri to the screen's onActivityResult for the same intent the screen
        // started.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The uri reaches the chat unchanged.
        assertEquals("content://docs/report.pdf", shadowOf(screen).resultIntent.dataString)
    }

    /** Opened without a caption, the picker still opens. */
    @Test
    fun itOpensWithoutACaption() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomDocumentActivity::class.java)
            .putExtra("EXTRA_JID", "905301112244@bip.test")
        val screen = Robolectric.buildActivity(CustomDocumentActivity::class.java, intent).setup().get()
        assertEquals("Tap to select", screen.findViewById<BipToolbar>(R.id.toolbar).subtitle.toString())
    }
}
