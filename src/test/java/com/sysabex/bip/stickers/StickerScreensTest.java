package com.sysabex.bip.stickers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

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
    public void myPacksOpensByItsIntent() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyPacksActivity.class);
        MyPacksActivity screen = Robolectric.buildActivity(MyPacksActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void stickerSettingsLogsTheEditEventOnAFreshStart() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StickersSettingsActivity.class);
        StickersSettingsActivity screen = Robolectric.buildActivity(StickersSettingsActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(log -> log.msg.startsWith("StickerEdit")));
    }
}
