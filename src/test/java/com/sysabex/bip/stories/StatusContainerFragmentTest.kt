/*
 * Adds the status tab page to the main screen with showPage and drives its three items under
 * Robolectric. Each test reads the intent the page started from the activity's shadow and checks
 * its target and extras. The text test then builds the text status screen from that same intent
 * and types through its emoji panel. The gallery test sends a picked item back as the result and
 * checks the page's media list. Permissions are granted on the application's shadow before each
 * click, so the page goes straight to starting the picker or the camera.
 */
package com.sysabex.bip.stories

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.commitNow
import com.sysabex.bip.R
import com.sysabex.bip.stories.text.CreateTextStatusActivity
import com.sysabex.bip.stories.text.CreateTextStatusFragment
import com.sysabex.bip.ui.chat.gallery.CustomGalleryContentType
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The status tab page on the main screen (no navigation item names it yet). Its text item opens the text status screen
 * with its own page, where the emoji panel types the status; its gallery item, once the storage permission is held,
 * asks the picker for the story's media, and what comes back is listed on the page; its camera item opens the camera
 * with the story's limits.
 */
@RunWith(RobolectricTestRunner::class)
class StatusContainerFragmentTest {

    @Test
    fun theTextItemOpensTheTextStatusPage() {
        val page = showPage()
        page.requireView().findViewById<android.view.View>(R.id.status_text).performClick()

        // nextStartedActivity takes the most recent start from the shadow's queue.
        val started = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(CreateTextStatusActivity::class.java.name, started.component!!.className)
        assertEquals(CreateTextStatusFragment::class.java.name, started.getStringExtra("fragment_class"))

        // Reusing the captured intent keeps its "fragment_class" extra, so the screen shows
        // CreateTextStatusFragment in fragment_container.
        val screen = Robolectric.buildActivity(CreateTextStatusActivity::class.java, started).setup().get()
        val textPage = screen.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // The looper is drained so work posted while the screen starts is finished before the
        // panel is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The panel's first child is a HorizontalScrollView, and that view's only child holds the
        // emoji keys.
        val keys = (textPage.requireView().findViewById<ViewGroup>(R.id.text_status_emoji_panel).getChildAt(0)
            as HorizontalScrollView).getChildAt(0) as ViewGroup
        keys.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val text = textPage.requireView().findViewById<TextView>(R.id.text_status_text).text.toString()
        // Code points are counted instead of chars, so a single emoji stored as a surrogate pair
        // still counts as 1.
        assertEquals(1, text.codePointCount(0, text.length))
    }

    @Test
    fun theGalleryItemListsThePickedMedia() {
        val page = showPage()
        // The storage permission is granted before the click, so the click leads to the picker
        // request.
        shadowOf(page.requireActivity().application).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
        page.requireView().findViewById<android.view.View>(R.id.status_gallery).performClick()

        val request = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The picker request and the camera request carry the same media limit of 10.
        assertEquals(10, request.intent.getIntExtra("EXTRA_MAX_MEDIA_COUNT", 0))

        val picked = CustomGalleryItem(7L, CustomGalleryContentType.TYPE_PHOTO, "/sdcard/DCIM/beach.jpg", "/sdcard/DCIM/beach.jpg")
        val answer = Intent().putParcelableArrayListExtra("EXTRA_ARRAY_DATA", arrayListOf(picked))
        // receiveResult matches the captured request and delivers RESULT_OK with the picked item
        // under "EXTRA_ARRAY_DATA".
        shadowOf(page.requireActivity()).receiveResult(request.intent, Activity.RESULT_OK, answer)
        shadowOf(Looper.getMainLooper()).idle()

        val list = page.requireView().findViewById<LinearLayout>(R.id.status_media_list)
        // The row shows only the file name of the item's path, so "/sdcard/DCIM/beach.jpg" becomes
        // "beach.jpg".
        assertEquals("beach.jpg", (list.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun theCameraItemOpensTheCameraForTheStory() {
        val page = showPage()
        // The spread operator grants every permission in the array in one call.
        shadowOf(page.requireActivity().application).grantPermissions(*o.CameraPermissions.PERMISSIONS)
        page.requireView().findViewById<android.view.View>(R.id.status_camera).performClick()

        val request = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(com.sysabex.bip.ui.chat.CameraActivity::class.java.name, request.intent.component!!.className)
        assertEquals(10, request.intent.getIntExtra("EXTRA_MAX_MEDIA_COUNT", 0))
        assertEquals("905551112233@bip.com", request.intent.getStringExtra("EXTRA_WITH_JID"))
    }

    /**
     * commitNow adds the page to android.R.id.content at once, so the page's view exists when
     * showPage returns it.
     */
    private fun showPage(): StatusContainerFragment {
        val main = MainScreen.launch()
        val page = StatusContainerFragment()
        main.supportFragmentManager.commitNow { add(android.R.id.content, page) }
        return page
    }
}
