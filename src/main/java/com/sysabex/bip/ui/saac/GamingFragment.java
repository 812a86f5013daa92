package com.sysabex.bip.ui.saac;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment;
import com.sysabex.bip.ui.web.AppCacheSettings;
import com.sysabex.biputil.BIPLogSeverity;

import java.util.Collections;
import java.util.List;

import common.AdCallbacks;
import common.AdSlots;
import com.sysabex.bip.logger.AppLogger;
import o.BannerAdService;
import o.CallEventTracker;
import common.DeviceInfo;
import o.EventBus;
import common.GamingAdsHelper;
import com.sysabex.data.util.JidUtils;

public class GamingFragment extends BipNavigationChildFragment {
    private Context context;
    private String source;
    private int appId;
    private WebView webView;
    private static int stateIndex = 0;
    private static int stateCounter = 1;

    public static GamingFragment newInstance() {
        GamingFragment gamingFragment = new GamingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(decodeString('\u0000', 9, 0).intern(), GamingAdsHelper.getSource());
        bundle.putInt(decodeString('\u0000', 18, 9).intern(), GamingAdsHelper.getAppId());
        gamingFragment.setArguments(bundle);
        stateCounter = (stateIndex + 87) % 128;
        return gamingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);
        this.webView = (WebView) rootView.findViewById(R.id.gamesWebView);
        this.webView.setWebViewClient(new GamingWebViewClient());
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        AppCacheSettings.setAppCacheEnabled(webSettings, true);
        webSettings.setCacheMode(-1);
        if (getActivity() != null) {
            AppCacheSettings.setAppCachePath(webSettings, getActivity().getCacheDir().getAbsolutePath());
            stateCounter = (stateIndex + 67) % 128;
        }
        if (getArguments() != null) {
            this.source = getArguments().getString(decodeString('\u0000', 9, 0).intern());
            this.appId = getArguments().getInt(decodeString('\u0000', 18, 9).intern());
            if (!TextUtils.isEmpty(this.source)) {
                String tag = decodeString('\u68c4', 13, 27).intern();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(decodeString('\u4f6b', 7, 68).intern());
                stringBuilder.append(this.source);
                stringBuilder.append(decodeString('\u4948', 16, 75).intern());
                stringBuilder.append(this.appId);
                AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, tag, stringBuilder.toString(), null);
            } else {
                stateIndex = (stateCounter + 89) % 128;
                AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decodeString('\u68c4', 13, 27).intern(), decodeString('\ubae2', 28, 40).intern(), null);
                getActivity().finish();
                stateIndex = (stateCounter + 67) % 128;
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        stateCounter = (stateIndex + 63) % 128;
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
        EventBus.get(BannerAdService.class).loadBanner(BipApplication.getAppContext(), AdSlots.GAMES_PAGE, BannerAdViewType.GAMING);
        CallEventTracker.trackEvent(decodeString((char) 0, 5, 91).intern());
        this.webView.loadUrl(buildGameUrl());
        stateIndex = (stateCounter + 115) % 128;
    }

    @Override
    public final List<Integer> getBannerIds() {
        int i = (this.stateCounter + 29) % 128;
        this.stateIndex = i;
        List<Integer> emptyList = Collections.emptyList();
        this.stateCounter = (i + 17) % 128;
        return emptyList;
    }

    @Override
    public final boolean isAvailable(Context context) {
        this.stateCounter = (this.stateIndex + 93) % 128;
        boolean isAvailable = GamingAdsHelper.isAvailable(context);
        this.stateCounter = (this.stateIndex + 115) % 128;
        return isAvailable;
    }

    @Override
    public final void loadAds(Context context, AdCallbacks.Banner.Listener listener) {
        stateIndex = (stateCounter + 109) % 128;
        GamingAdsHelper.loadAds(context, false, listener);
        stateCounter = (stateIndex + 21) % 128;
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        if ((isHidden ? 25 : 49) != 49 && this.webView != null) {
            int i = (stateIndex + 97) % 128;
            stateCounter = i;
            if (i % 2 != 0) {
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                }
            } else {
                boolean canGoBack = this.webView.canGoBack();
                // Deliberately throws a NullPointerException on this path
                int length = ((Object[]) null).length;
                if (canGoBack) {
                    this.webView.goBack();
                }
            }
        }
        super.onHiddenChanged(isHidden);
        stateIndex = (stateCounter + 1) % 128;
    }

    @Override
    public final boolean handleBackPress() {
        stateCounter = (stateIndex + 43) % 128;
        if (this.webView == null) {
            return super.handleBackPress();
        }
        stateIndex = (stateCounter + 125) % 128;
        if (!this.webView.canGoBack()) {
            return super.handleBackPress();
        }
        stateIndex = (stateCounter + 17) % 128;
        this.webView.goBack();
        return true;
    }

    private String buildGameUrl() {
        stateIndex = (stateCounter + 125) % 128;
        String versionName;
        try {
            versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            stateIndex = (stateCounter + 95) % 128;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decodeString('\u68c4', 13, 27).intern(), decodeString('\u0228', 41, 96).intern(), e);
            versionName = "";
        }
        String language = this.context.getResources().getConfiguration().locale.getLanguage();
        String fixedParam = decodeString('\ud503', 1, 137).intern();
        String release = Build.VERSION.RELEASE;
        String deviceName = DeviceInfo.getInstance().getDeviceName();
        String gameId = Integer.toString(this.appId);
        String userId = JidUtils.getUserId();
        String domain = JidUtils.getDomain();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.source);
        stringBuilder.append(decodeString((char) 0, 12, 138).intern());
        stringBuilder.append(versionName);
        stringBuilder.append(decodeString('\ufc1f', 6, 150).intern());
        stringBuilder.append(language);
        stringBuilder.append(decodeString((char) 0, 8, 156).intern());
        stringBuilder.append(fixedParam);
        stringBuilder.append(decodeString((char) 0, 11, 164).intern());
        stringBuilder.append(release);
        stringBuilder.append(decodeString((char) 0, 8, 175).intern());
        stringBuilder.append(deviceName);
        stringBuilder.append(decodeString((char) 0, 6, 183).intern());
        stringBuilder.append(gameId);
        stringBuilder.append(decodeString((char) 0, 8, 189).intern());
        stringBuilder.append(userId);
        stringBuilder.append(decodeString('务', 10, 197).intern());
        stringBuilder.append(domain);
        return stringBuilder.toString();
    }

    /** Decodes a slice of the encoded char table. */
    private static String decodeString(char key, int length, int offset) {
        stateIndex = (stateCounter + 63) % 128;
        char[] dst = new char[length];
        for (int i = 0; i < length; i++) {
            dst[i] = (char) ((int) (keyChars[offset + i] ^ ((((long) i) * keyLong) ^ key)));
            stateIndex = (stateCounter + 55) % 128;
        }
        return new String(dst);
    }

    private static char[] keyChars = new char[0];
    private static long keyLong = 521564852886549341L;

    public final class GamingWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
