/*
 * Hosts SmallCapsBrowserFragment in a bare FragmentActivity with an Owner that records each
 * listener call, seeds caps directly into the static CapsRepository.allCaps list and into
 * CapsStore, then drives the fragment with taps and showContentForPhrase. Results of the
 * fragment's background work reach its views only through callbacks posted to the main looper, so
 * idleUntil drains that looper until a condition holds or ten seconds pass. The tests share the
 * static cap list and three preference stores, so tearDown clears them all; otherwise caps added
 * in one test would still be there in the next.
 */
package com.selradex.caps.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.entities.Caps.GalleryCap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import common.CapsStore;
import o.CapsRepository;
import unnamed.CapsOperationListener;
import unnamed.PreferencesProvider;

/**
 * The older half-height caps browser (nothing in the tree hosts it, so a plain screen does, as the chat's caps owner
 * would): it opens on the recently sent caps, a first tap previews a cap to its owner, a second sends it and counts
 * it as seen (the badge of unseen caps goes down), and a searched word lists the caps tagged with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallCapsBrowserFragmentTest {
    /**
     * The application context owns the cache directory for the cap picture and the preference
     * files that tearDown clears.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Records each callback as a "send", "preview" or "cleared" string in call order, so a test
     * can assert the exact sequence. It also keeps the last sent bitmap so its size can be
     * checked.
     */
    static class Owner implements CapsOperationListener {
        final List<String> heard = new ArrayList<>();
        Bitmap sent;

        @Override
        public void onCapSelected(GalleryCap cap, Bitmap bitmap) {
            heard.add("send " + cap.getId());
            sent = bitmap;
        }

        @Override
        public void onCapPreviewStarted(GalleryCap cap, Bitmap bitmap) {
            heard.add("preview " + cap.getId());
        }

        @Override
        public void onPreviewCleared() {
            heard.add("cleared");
        }
    }

    /**
     * commit() writes synchronously, so the next test starts with an empty list and empty stores.
     */
    @After
    public void tearDown() {
        CapsRepository.allCaps.clear();
        context.getSharedPreferences("caps_store", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("caps", Context.MODE_PRIVATE).edit().clear().commit();
        PreferencesProvider.getPreferences().edit().remove("prew_stcaps").commit();
    }

    /**
     * Alternates a short real sleep with draining the Robolectric main looper, because posted
     * callbacks run only when the looper is idled. It gives up after ten seconds even if done is
     * still false, and the assertion that follows reports the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The listener is set before commitNow, which runs the fragment's creation and view setup
     * synchronously, so the owner is in place from the first callback.
     */
    private SmallCapsBrowserFragment open(Owner owner) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmallCapsBrowserFragment browser = new SmallCapsBrowserFragment();
        browser.setCapsOperationListener(owner);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();
        return browser;
    }

    @Test
    public void recentCapIsPreviewedThenSentAndCountsAsSeen() throws Exception {
        // Writes a real 40x20 PNG so that the cap's file: URL decodes to a bitmap; its width, 40,
        // is checked after the send.
        File picture = new File(context.getCacheDir(), "small-caps.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A server's cap (a made one's row stops at its hidden path prefix); its picture address is a file: URL.
        GalleryCap recent = new GalleryCap("cap-recent", "file://" + picture.getAbsolutePath(), false, Arrays.asList("cat"), false, 40, 20);
        // The cap goes into the recent list, which fills the opening tab with one row. It also
        // goes into allCaps beside a second cap, so two caps count toward the unseen badge, "2".
        CapsStore.addRecentCap(recent);
        CapsRepository.allCaps.add(recent);
        CapsRepository.allCaps.add(new GalleryCap("cap-other", "http://127.0.0.1:1/o.png", true, Arrays.asList("dog"), false, 4, 2));
        // Gives prew_stcaps a known value before the fragment reads its preferences; tearDown
        // removes the key again.
        PreferencesProvider.getPreferences().edit().putBoolean("prew_stcaps", false).commit();
        Owner owner = new Owner();

        SmallCapsBrowserFragment browser = open(owner);
        RecyclerView list = browser.getView().findViewById(R.id.small_caps_list_view);
        TextView badge = browser.getView().findViewById(R.id.caps_badge);
        // Both the single recent row and the badge text are filled asynchronously, so the wait
        // covers both.
        idleUntil(() -> list.getChildCount() == 1 && "2".equals(badge.getText().toString()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(browser.getView().findViewById(R.id.caps_tab_recent).isSelected());
        assertEquals("2", badge.getText().toString());

        // First tap: the owner hears "cleared" and then the preview, and the row shows its preview
        // container.
        View row = list.getChildAt(0);
        row.performClick();
        idleUntil(() -> owner.heard.contains("preview cap-recent"));
        assertEquals(Arrays.asList("cleared", "preview cap-recent"), owner.heard);
        assertEquals(View.VISIBLE, row.findViewById(R.id.caps_prev_container).getVisibility());

        // Second tap on the same row sends the cap. The owner gets the decoded bitmap, the preview
        // container hides, and the badge drops from 2 to 1 because the cap now counts as seen.
        row.performClick();
        idleUntil(() -> owner.sent != null && "1".equals(badge.getText().toString()));
        assertEquals("send cap-recent", owner.heard.get(2));
        assertEquals(40, owner.sent.getWidth());
        assertEquals(View.GONE, row.findViewById(R.id.caps_prev_container).getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void searchListsTheCapsOfEachMatchingWordOrShowsNoMatch() throws Exception {
        // Tags are phrases, so the word dog is found inside the tag "happy dog".
        CapsRepository.allCaps.add(new GalleryCap("cap-dog", "http://127.0.0.1:1/d.png", true, Arrays.asList("happy dog"), false, 4, 2));
        CapsRepository.allCaps.add(new GalleryCap("cap-cat", "http://127.0.0.1:1/c.png", true, Arrays.asList("cat"), false, 4, 2));
        SmallCapsBrowserFragment browser = open(new Owner());
        RecyclerView list = browser.getView().findViewById(R.id.small_caps_list_view);
        idleUntil(() -> list.getAdapter() != null);

        // In "dog cow" only dog matches a tag, which gives one cap and shows the word scroller.
        // The no-match section stays hidden because at least one word matched.
        browser.showContentForPhrase("dog cow");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, browser.getView().findViewById(R.id.caps_word_scroller).getVisibility());
        assertEquals(View.GONE, browser.getView().findViewById(R.id.caps_nomatch_section).getVisibility());

        // With "cow" alone no tag matches, so the no-match section replaces the data layout.
        browser.showContentForPhrase("cow");
        View noMatch = browser.getView().findViewById(R.id.caps_nomatch_section);
        idleUntil(() -> noMatch.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noMatch.getVisibility());
        assertEquals(View.GONE, browser.getView().findViewById(R.id.caps_data_layout).getVisibility());
    }
}
