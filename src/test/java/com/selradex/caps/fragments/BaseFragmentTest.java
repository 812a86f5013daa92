/*
 * Hosts a minimal BaseFragment subclass in a FragmentActivity and feeds it an editor answer
 * through onActivityResult: a path to a generated 30×20 PNG and the measured width and height as
 * floats. The test waits until the page's onCapsTappedEvent has run, then checks the single cap in
 * the store and the CapsResult handed to the page.
 */
package com.selradex.caps.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.entities.Caps.GalleryCap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import common.CapsStore;
import unnamed.CapsResult;

/**
 * The oldest caps base page (nothing in the tree extends it, so a small page of the test's stands on it): when the
 * caps editor answers with a made caps, the page stores it among the user's caps (its size as the editor measured it)
 * and hands it on to the page as the picked caps.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Public and static so the fragment manager can instantiate it; it fills myView before the
     * base onCreateView runs and records what onCapsTappedEvent receives.
     */
    public static class Page extends BaseFragment {
        CapsResult picked;
        boolean heard;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            myView = new TextView(getContext());
            myView.setId(R.id.error_message_text);
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        protected void onCapsTappedEvent(CapsResult selectedItem) {
            picked = selectedItem;
            heard = true;
        }

        /**
         * Overridden with nothing to do, as this page has no list.
         */
        @Override
        void refreshListView() {
        }
    }

    @After
    public void tearDown() {
        // Clears the caps store so the single-cap assertion holds in later tests.
        context.getSharedPreferences("caps_store", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void editorsMadeCapsIsStoredAmongMyCapsAndHandedOn() throws Exception {
        File made = new File(context.getCacheDir(), "made-caps.png");
        try (FileOutputStream out = new FileOutputStream(made)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow attaches the page synchronously, so it has its view before the result arrives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        Intent answer = new Intent().putExtra("EXTRA_DATA_CAPS_PATH", made.getAbsolutePath())
                .putExtra("EXTRA_DATA_CAPS_RESULT_IMAGE_W", 300.7f)
                .putExtra("EXTRA_DATA_CAPS_RESULT_IMAGE_H", 200.2f);
        // 505 is passed as the request code with RESULT_OK; the handed-on cap is then awaited for
        // up to 10 s of real time, draining the main looper every 50 ms.
        page.onActivityResult(505, Activity.RESULT_OK, answer);
        long until = System.currentTimeMillis() + 10_000;
        while (!page.heard && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        List<GalleryCap> mine = CapsStore.getMyCaps();
        assertEquals(1, mine.size());
        // The id is local_ followed by the picture's file name.
        assertEquals("local_made-caps.png", mine.get(0).getId());
        // 300.7 and 200.2 are expected as 300 and 200, so the size is truncated, not rounded,
        // which would give 301.
        assertEquals(300, mine.get(0).getWidth());
        assertEquals(200, mine.get(0).getHeight());
        assertTrue(mine.get(0).isLocal());
        assertTrue(page.heard);
        assertNotNull(page.picked);
        assertEquals("local_made-caps.png", page.picked.cap.getId());
        assertNotNull(page.picked.bitmap);
    }
}
