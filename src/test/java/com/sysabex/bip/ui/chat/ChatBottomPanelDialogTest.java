package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat's bottom sticker panel dialog (nothing in the tree opens it): it lays out the sticker browser. */
@RunWith(RobolectricTestRunner.class)
public class ChatBottomPanelDialogTest {

    @Test
    public void panelStopsWhereItsStickerBrowserLaysOutItsWordPackPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Throwable stop = assertThrows(RuntimeException.class, () -> new ChatBottomPanelDialog(activity, 600));
        while (stop.getCause() != null) {
            stop = stop.getCause();
        }
        // The browser's word search page keys itself with a hidden text (an empty table).
        assertTrue(stop instanceof ArrayIndexOutOfBoundsException);
        boolean inBrowser = false;
        boolean inPackPage = false;
        for (StackTraceElement frame : stop.getStackTrace()) {
            inBrowser |= frame.getClassName().equals(StickerBrowserView.class.getName());
            inPackPage |= frame.getClassName().equals(StickerPackView.class.getName());
        }
        assertTrue(inBrowser && inPackPage);
    }
}
