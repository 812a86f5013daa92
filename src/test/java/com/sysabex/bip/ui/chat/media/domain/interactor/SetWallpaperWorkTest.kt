/*
 * These tests run SetWallpaperWork with a SetWallpaperInteractor over a file URI and then read the
 * stored preferences. A readable PNG is kept as custom.jpg, its path is stored under the wallpaper
 * key, and the selected index becomes -1. A file that does not exist makes the work fail and
 * leaves the interactor's current wallpaper as it was.
 */
package com.sysabex.bip.ui.chat.media.domain.interactor

import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.sysabex.data.util.wallpaper.WallpaperUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PreferencesProvider

/** A media item set as the chats' wallpaper: the image is loaded, kept in the wallpapers folder and chosen. */
@RunWith(RobolectricTestRunner::class)
class SetWallpaperWorkTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val interactor = SetWallpaperInteractor(app)

    @Test
    fun anImageBecomesTheChatsWallpaper() = runBlocking {
        val image = File(app.cacheDir, "beach.png")
        image.outputStream().use {
            // A solid 8 by 8 bitmap written as PNG is enough for the load to succeed.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        val result = SetWallpaperWork(interactor, SetWallpaperParams(image.toURI().toString())).doWork()

        assertTrue(result.isSuccess)
        val kept = PreferencesProvider.getPreferences().getString(WallpaperUtils.KEY_WALLPAPER, null)!!
        assertEquals("custom.jpg", File(kept).name)
        assertTrue(File(kept).length() > 0)
        // Because the default passed here is 0, this check holds only if the work actually stored
        // -1.
        assertEquals(-1, PreferencesProvider.getPreferences().getInt(WallpaperUtils.KEY_SELECTED_INDEX, 0))
    }

    @Test
    fun anImageThatCannotBeLoadedFailsAndLeavesTheWallpaper() = runBlocking {
        // This file is never created, so loading its URI fails.
        val missing = File(app.cacheDir, "gone.png")
        val before = interactor.state.currentWallpaper

        val result = SetWallpaperWork(interactor, SetWallpaperParams(missing.toURI().toString())).doWork()

        assertTrue(result.isFailure)
        assertEquals(before, interactor.state.currentWallpaper)
    }
}
