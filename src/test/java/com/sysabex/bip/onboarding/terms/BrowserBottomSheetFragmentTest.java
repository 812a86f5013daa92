package com.sysabex.bip.onboarding.terms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.onboarding.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The onboarding's "Privacy Notice" link opens the browser sheet the way OnboardingActivity.showBrowserSheet does:
 * the sheet shows the page's title and loads the page's address from the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BipApplication.class)
public class BrowserBottomSheetFragmentTest {

    @Test
    public void privacyNoticeSheetShowsItsTitleAndLoadsItsPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("extra_fragment_type", FragmentType.PRIVACY_POLICE.getValue());
        BrowserBottomSheetFragment sheet = new BrowserBottomSheetFragment();
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "OnboardingActivity");
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = sheet.requireView().findViewById(R.id.tv_title);
        assertEquals(host.getString(R.string.privacy_notice_title), title.getText().toString());
        android.webkit.WebView page = ((com.sysabex.bip.ui.web.BipProgressedWebView)
                sheet.requireView().findViewById(R.id.progressedWebView)).getWebView();
        assertEquals(host.getString(R.string.privacy_notice_url), shadowOf(page).getLastLoadedUrl());
    }
}
