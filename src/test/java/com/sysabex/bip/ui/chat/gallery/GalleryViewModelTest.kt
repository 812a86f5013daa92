/*
 * Tests the compose gallery's view model against a fake media store reached through the
 * application's own media store provider. One test waits for the view model to page in photos and
 * checks that the GIF is left out. The other sets a pick limit of one, picks two photos and then
 * clears all, reading the state and the event flow after each step. The compose screen test reuses
 * Files as its store.
 */
package com.sysabex.bip.ui.chat.gallery

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.mediastore.MediaStoreProvider
import com.sysabex.bip.ui.chat.gallery.compose.GalleryScreenSubmitRef1
import com.sysabex.bip.ui.chat.gallery.compose.PhotoAndVideoClearAll
import com.sysabex.bip.ui.chat.gallery.model.ClearSelectionEvent
import com.sysabex.bip.ui.chat.gallery.model.ItemSelectedEvent
import com.sysabex.bip.ui.chat.gallery.model.SelectItemAction
import com.sysabex.bip.ui.chat.gallery.model.SetLimitAction
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.interactors.jid.GetAliasFromJidInteractor
import dagger.Lazy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The compose gallery's view model: the device's photos page in from the media store; picks follow the limit. */
@RunWith(RobolectricTestRunner::class)
class GalleryViewModelTest {

    /** The media store's files: two photos and a GIF, as the query's selection asks for them. */
    class Files : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only this Bundle-based overload returns rows; the selection, its args and the offset all
         * arrive in queryArgs.
         */
        override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
            // Values are positional, so the projection must name exactly six columns or addRow
            // throws.
            val rows = listOf(
                arrayOf<Any?>(1L, "/sdcard/DCIM/a.jpg", "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 300L, null),
                arrayOf<Any?>(2L, "/sdcard/DCIM/b.gif", "image/gif", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 200L, null),
                arrayOf<Any?>(3L, "/sdcard/DCIM/c.jpg", "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 100L, null),
            )
            val gifs = queryArgs?.getStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS)?.toList().orEmpty()
            // Only the images without GIFs are asked for: "!= image/gif".
            val wanted = if (queryArgs?.getString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION)?.contains("!=") == true && "image/gif" in gifs)
                rows.filter { it[2] != "image/gif" } else rows
            // getInt gives 0 when no offset is set. With rows 1 and 3 left, offset 1 returns only
            // 3 and offset 2 returns none.
            val offset = queryArgs?.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET) ?: 0
            return MatrixCursor(projection).apply { wanted.drop(offset).forEach { addRow(it) } }
        }
        /**
         * The string-selection overload returns null, so a query through it gets no cursor.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun viewModel(): GalleryViewModel {
        val provider = object : MediaStoreProvider {
            // The application context must implement core.MediaStoreProvider, or this cast fails.
            override fun getMediaStore() = (context as core.MediaStoreProvider).getMediaStore()
        }
        return GalleryViewModel(
            provider,
            Lazy { object : ConfigRepository {} },
            Lazy { GetAliasFromJidInteractor() },
            Lazy { ResourcesResolver(context) },
        )
    }

    @Test
    fun thePhotoPageListsTheDevicePhotosWithoutGifs() = runBlocking {
        // Installed before viewModel() is called, so the first page's query reaches it.
        Robolectric.setupContentProvider(Files::class.java, MediaStore.AUTHORITY)
        val model = viewModel()
        var ids: List<Long> = emptyList()
        // Polls up to 200 rounds of about 10 ms until the first image items arrive.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            ids = model.imageItems.value.items.map { it.mediaId }
            if (ids.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertEquals(listOf(1L, 3L), ids)
    }

    @Test
    fun picksFollowTheLimitAndClearingReportsIt() = runBlocking {
        val model = viewModel()
        val photo = CustomGalleryItem(1, CustomGalleryContentType.TYPE_PHOTO, "/sdcard/a.jpg", "/sdcard/a.jpg")
        val second = CustomGalleryItem(2, CustomGalleryContentType.TYPE_PHOTO, "/sdcard/b.jpg", "/sdcard/b.jpg")
        val submit = GalleryScreenSubmitRef1(model)
        // A limit of one, so the second pick below must be refused.
        submit(SetLimitAction(1))
        submit(SelectItemAction(photo))
        assertEquals(listOf(photo), model.state.value.items)
        // The subtitle counts picks by kind, so one photo gives "1 photo".
        assertEquals("1 photo", model.state.value.subtitle)
        assertNull(model.state.value.errorState)

        submit(SelectItemAction(second))
        // The refused pick leaves the list as it was and sets the limit message as errorState.
        assertEquals(listOf(photo), model.state.value.items)
        assertEquals("You can pick up to 1 items", model.state.value.errorState)

        // Builds the clear-all action for the model and runs it.
        PhotoAndVideoClearAll(model)()
        shadowOf(Looper.getMainLooper()).idle()
        val events = model.eventFlow
        // The two first() calls return different events, so each collection takes the oldest
        // pending one: the accepted pick, then the clear. The refused pick left no event between
        // them.
        assertEquals(ItemSelectedEvent(photo), withTimeout(2000) { events.first() })
        assertEquals(ClearSelectionEvent, withTimeout(2000) { events.first() })
        assertEquals(emptyList<CustomGalleryItem>(), model.state.value.items)
    }
}
