package com.sysabex.bip.stickers;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.ui.chat.sticker.MyPacksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sticker screens, each started by its own intent (nothing built opens them). */
@RunWith(RobolectricTestRunner.class)
public class StickerScreensTest {

    @Test
    public void myPacksOpensByItsIntent() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyPacksActivity.class);
        MyPacksActivity screen = Robolectric.buildActivity(MyPacksActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
    }
}
