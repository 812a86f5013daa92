/*
 * Launches OnboardingActivity under BipApplication, taps the terms link and finds the sheet by the
 * tag it was shown with. It then checks the sheet's title text and that its WebView last loaded
 * the terms_of_use_url string resource. Each launch or click is followed by idling the main
 * looper, so queued fragment transactions and view work finish before the next lookup.
 */
package com.sysabex.bip.onboarding.terms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.onboarding.OnboardingActivity;
import com.sysabex.bip.onboarding.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The terms link under the phone-number field opens the browser sheet (OnboardingActivity.showBrowserSheet): the
 * sheet shows the terms' title and loads the terms page's address from the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BipApplication.class)
public class BrowserBottomSheetFragmentTest {

    @Test
    public void termsLinkOpensTheSheetWithTheTermsPage() {
        Application app = ApplicationProvider.getApplicationContext();
        OnboardingActivity host = Robolectric.buildActivity(OnboardingActivity.class, new Intent(app, OnboardingActivity.class))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.tvTerms).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sheet is looked up under the tag "OnboardingActivity"; the cast throws if another
        // fragment holds that tag, and requireView below throws a NullPointerException if none
        // does.
        BrowserBottomSheetFragment sheet = (BrowserBottomSheetFragment) host.getSupportFragmentManager()
                .findFragmentByTag("OnboardingActivity");
        TextView title = sheet.requireView().findViewById(R.id.tv_title);
        assertEquals(host.getString(R.string.terms_of_use), title.getText().toString());
        android.webkit.WebView page = ((com.sysabex.bip.ui.web.BipProgressedWebView)
                sheet.requireView().findViewById(R.id.progressedWebView)).getWebView();
        assertEquals(host.getString(R.string.terms_of_use_url), shadowOf(page).getLastLoadedUrl());
    }
}
