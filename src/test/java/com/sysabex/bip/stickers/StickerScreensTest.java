/*
 * Starts two sticker screens directly from their own intents under Robolectric. The packs screen
 * is expected to fail during setup. The test walks its cause chain to the
 * ArrayIndexOutOfBoundsException and checks that the top frame is MyStickersService.decode. The
 * settings screen is expected to start and stay open, and to leave a log line under the
 * "AnalyticsTracker" tag whose message starts with "StickerEdit".
 */
package com.sysabex.bip.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.bip.stickers.settings.StickersSettingsActivity;
import com.sysabex.bip.ui.chat.sticker.MyPacksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The sticker screens, each started by its own intent (nothing built opens them). */
@RunWith(RobolectricTestRunner.class)
public class StickerScreensTest {

    @Test
    public void myPacksStopsWhereItsStickerServiceNamesItsPreferences() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyPacksActivity.class);
        Throwable stop = assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(MyPacksActivity.class, intent).setup());
        // The packs list (MyPacksView) asks for the sticker service, whose preferences name is a hidden string.
        while (stop.getCause() != null && !(stop instanceof ArrayIndexOutOfBoundsException)) {
            stop = stop.getCause();
        }
        assertTrue(stop instanceof ArrayIndexOutOfBoundsException);
        assertEquals(MyStickersService.class.getName(), stop.getStackTrace()[0].getClassName());
        // The class and the method are both checked, so an index error raised by any other method
        // of the service would not pass.
        assertEquals("decode", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void stickerSettingsLogsTheEditEventOnAFreshStart() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StickersSettingsActivity.class);
        // Robolectric's setup takes the activity through create, start and resume, so anything
        // logged while the screen starts is already in ShadowLog.
        StickersSettingsActivity screen = Robolectric.buildActivity(StickersSettingsActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        // ShadowLog keeps entries by tag; anyMatch passes when any message under that tag begins
        // with "StickerEdit", whatever follows.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(log -> log.msg.startsWith("StickerEdit")));
    }
}
