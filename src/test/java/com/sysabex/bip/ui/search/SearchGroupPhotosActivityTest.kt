/*
 * Covers two paths of the group-photo search. The first submits the query field with the search
 * action and expects a throw before the view model's query gets any value. The second runs the
 * cropper on a generated PNG to obtain a real result intent. It then replays that result to a
 * freshly started search screen as the answer to request 1 and expects the search to finish with
 * the same file uri.
 */
package com.sysabex.bip.ui.search

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.ui.avatar.AvatarImageCrooperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The group-photo search (nothing reaches it: the avatar chooser's "search the web" row decodes a hidden string
 * before it calls common.GroupAvatarLauncher), started by its own intent, and the crop screen its photos open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SearchGroupPhotosActivityTest {

    @Test
    fun theSearchStopsOnTheQueryCheckHiddenString() {
        val screen = Robolectric.buildActivity(SearchGroupPhotosActivity::class.java,
            Intent().putExtra(SearchGroupPhotosActivity.EXTRA_QUERY, "Team")).setup().get()
        val field = screen.findViewById<EditText>(R.id.group_photos_query)
        assertEquals("Team", field.text.toString())

        // The editor action is fired directly on the field, as the keyboard's search key would
        // fire it, and the throw is captured so the view model can be inspected afterwards.
        val stop = runCatching { field.onEditorAction(EditorInfo.IME_ACTION_SEARCH) }.exceptionOrNull()
        // $QueryObserver logs the typed words under a hidden tag first (decodeString over an empty table).
        assertTrue(stop.toString(), stop is ArrayIndexOutOfBoundsException)
        // NOT_SET means the query live data never received a value, which shows the throw came
        // before the query was stored.
        assertSame(common.LiveData.NOT_SET, screen.viewModel.query.mData)
    }

    @Test
    fun aCroppedPhotoGoesBackToTheScreenThatOpenedTheSearch() {
        val photo = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "found.png")
        // A 300 by 200 bitmap gives the cropper a real, decodable image file; the quality of 100
        // has no effect for PNG, which is lossless.
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val cropper = Robolectric.buildActivity(AvatarImageCrooperActivity::class.java,
            Intent().putExtra(AvatarImageCrooperActivity.EXTRA_PHOTO_PATH, photo.path)).setup().get()

        cropper.findViewById<android.view.View>(R.id.Button_crop).performClick()

        val crop = shadowOf(cropper)
        assertTrue(cropper.isFinishing)
        assertEquals(Activity.RESULT_OK, crop.resultCode)
        // The result data is a file uri whose path names the cropped output; a non-zero length
        // shows the crop was actually written.
        val cropped = File(crop.resultIntent.data!!.path!!)
        assertTrue(cropped.length() > 0)

        val screen = Robolectric.buildActivity(SearchGroupPhotosActivity::class.java, Intent()).setup().get()
        // As PhotoItemTouchListener opens it: request 1.
        val opened = Intent(screen, AvatarImageCrooperActivity::class.java)
        // startActivityForResult records request 1, so receiveResult can match the replayed result
        // to it; the search is then expected to pass the cropper's uri on as its own OK result and
        // finish.
        screen.startActivityForResult(opened, 1)
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, crop.resultIntent)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(Uri.fromFile(cropped), shadowOf(screen).resultIntent.data)
        // Removes the cropped file written during this test.
        cropped.delete()
    }
}
