package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.web.BipProgressedWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Help / FAQ, as the About screen opens it: the screen checks whether the FAQ page answers and, when it doesn't
 * (nothing serves the info pages here), shows the fallback FAQ page.
 */
@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void missingFaqPageShowsTheFallbackPage() throws Exception {
        Intent intent = new Intent().setClassName(ApplicationProvider.getApplicationContext(),
                "com.sysabex.bip.ui.settings.FaqActivity");
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, intent).setup().get();

        WebView page = ((BipProgressedWebView) faq.findViewById(R.id.faqProgressedWebView)).getWebView();
        long until = System.currentTimeMillis() + 15000;
        while (shadowOf(page).getLastLoadedUrl() == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://127.0.0.1:8080/terms-local/faq", shadowOf(page).getLastLoadedUrl());
    }
}
