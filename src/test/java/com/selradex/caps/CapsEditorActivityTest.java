/*
 * Runs the older caps editor under Robolectric with an intent that carries a generated 40×20 PNG
 * under the URI extra. The test checks that the photo is scaled to the container, and that adding
 * without a caption shows a toast. It then checks that adding with one finishes the editor,
 * switches the static selected tab to My caps and stores a cap whose URL is an existing file. The
 * caps store's preferences and the static tab are reset afterwards.
 */
package com.selradex.caps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.caps.helper.Tab;
import com.sysabex.entities.Caps.GalleryCap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import common.CapsStore;
import unnamed.CapsUtils;

/**
 * The older caps editor (com.selradex.caps; nothing in the tree opens it), started by its own intent with a photo
 * file: the photo fills the editor's width; a caption is asked for; "Add to my caps" saves the captioned picture among
 * the user's caps, turns the browser to My caps and closes the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CapsEditorActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        // Caps are kept in the caps_store preferences, so clearing them keeps this test's cap out
        // of later ones.
        context.getSharedPreferences("caps_store", Context.MODE_PRIVATE).edit().clear().commit();
        CapsUtils.selectedTab = Tab.DEFAULT;
    }

    @Test
    public void photoIsShownAndAddSavesTheCaptionedPictureToMyCaps() throws Exception {
        File photo = new File(context.getCacheDir(), "caps-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, CapsEditorActivity.class).putExtra("URI", photo.getAbsolutePath());
        CapsEditorActivity editor = Robolectric.buildActivity(CapsEditorActivity.class, intent).setup().get();
        // Drains the main looper so posted layout and image work has run before the views are
        // measured.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ImageView shown = editor.findViewById(R.id.contactImage);
        int width = editor.findViewById(R.id.capsContainer).getWidth();
        assertTrue(width > 0);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(width, bitmap.getWidth());
        // The 2:1 photo is expected at the container's width with its ratio kept, e.g. a 360 px
        // container gives 360×180.
        assertEquals(width / 2, bitmap.getHeight());

        editor.findViewById(R.id.addToCapsBtn).performClick();
        // With no caption yet, the click is expected to show only this toast.
        assertEquals("Enter a caption first", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.enterText)).setText("beach caption");
        editor.findViewById(R.id.addToCapsBtn).performClick();
        // The save is awaited for up to 10 s of real time, draining the main looper every 50 ms,
        // until the editor finishes.
        long until = System.currentTimeMillis() + 10_000;
        while (!editor.isFinishing() && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        assertEquals(Tab.MY_CAPS, CapsUtils.selectedTab);
        List<GalleryCap> mine = CapsStore.getMyCaps();
        GalleryCap saved = mine.get(0);
        // A saved custom cap's id starts with local_caps_custom_, and its URL is a path to the
        // saved picture file.
        assertTrue(saved.getId(), saved.getId().startsWith("local_caps_custom_"));
        assertNotNull(saved.getUrl());
        assertTrue(new File(saved.getUrl()).isFile());
    }
}
