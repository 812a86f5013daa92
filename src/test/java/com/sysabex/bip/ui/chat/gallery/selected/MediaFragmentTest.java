package com.sysabex.bip.ui.chat.gallery.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.photo.OlderPhotoPickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import o.BrushColorEvent;
import o.ColorPickerView;
import o.EditorEvent;
import o.MediaItem2;
import o.RxSubject;

/**
 * The picked-media editor page: it reads its item and position, wires its play button and colour picker, then stops
 * at the hidden prefix of the item's path.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaFragmentTest {

    @Test
    public void thePhotoPageTakesItsItemAndSendsPickedColoursThenStopsAtTheHiddenPathPrefix() {
        MediaItem2 item = new MediaItem2();
        item.mediaType = 2;
        item.localPath = "/sdcard/DCIM/a.jpg";
        MediaFragment page = MediaFragment.newInstance(item, 3);
        page.eventSubject = new RxSubject<>();
        List<EditorEvent> events = new ArrayList<>();
        page.eventSubject.observe().subscribe(events::add);
        OlderPhotoPickerTest.Host host = Robolectric.buildActivity(OlderPhotoPickerTest.Host.class).setup().get();
        try {
            host.getSupportFragmentManager().beginTransaction().add(R.id.mainActContent, page).commitNow();
            fail("the page built its player path");
        } catch (UnsupportedOperationException stop) {
            assertEquals("hidden strings are not decoded", stop.getMessage());
        }

        // Its arguments came back under the page's own keys.
        assertSame(item, page.mediaItem);
        assertEquals(3, page.mediaCallbacks.index);
        View view = page.getView();
        assertTrue(view.findViewById(R.id.fragment_media_play_btn).hasOnClickListeners());

        // A touch on the colour picker's third cell reaches the page's listeners as its brush colour.
        ColorPickerView picker = view.findViewById(R.id.color_picker);
        int width = host.getResources().getDisplayMetrics().widthPixels;
        float x = width / (float) ColorPickerView.COLORS.length * 2.5f;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5f, 0));
        assertEquals(1, events.size());
        BrushColorEvent picked = (BrushColorEvent) events.get(0);
        assertEquals(ColorPickerView.COLORS[2], picked.color);
        assertTrue(picked.enabled);
        assertEquals(3, picked.index());
    }
}
