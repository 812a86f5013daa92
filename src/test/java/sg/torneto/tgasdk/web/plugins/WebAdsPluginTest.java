package sg.torneto.tgasdk.web.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.torneto.common.web.view.IWebShell;
import sg.torneto.common.web.view.WebViewWrapper;
import sg.torneto.tgasdk.module.ads.applovin.ApplovinManager;

/**
 * The games page's ads plugin (nothing in the tree hosts it: the test sets it up on a page as its shell would) answers
 * the page's "ads" commands through the AppLovin manager and calls the page's bridge back. The AppLovin SDK is a
 * stand-in that answers "no fill" to every load.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAdsPluginTest {
    private final WebAdsPlugin plugin = new WebAdsPlugin();

    @After
    public void tearDown() {
        plugin.deInit();
        ApplovinManager.inst().unInit();
    }

    @Test
    public void aPageLoadIsAnsweredNoFillAndCheckReadySaysNotReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        plugin.init(activity, new IWebShell() {
            @Override
            public void onCreateAdView(Object adsRoot) {
            }

            @Override
            public void onBannerDisplay(int pos, boolean needFullScreen, boolean isDisplay) {
            }
        }, new WebViewWrapper(page));

        assertTrue(plugin.exec("ads", "init", "cb0", params("{\"type\":\"applovin\",\"appKey\":\"k\"}")));
        assertTrue(plugin.exec("ads", "load", "cb1", params("{\"type\":\"applovin\",\"adsType\":1,\"unitId\":\"games_interstitial\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Bridge.Callback.exec('cb1',{\"code\":204,\"message\":\"No fill\"},{\"type\":\"applovin\",\"adsType\":1})",
                shadowOf(page).getLastLoadedUrl());

        plugin.exec("ads", "checkReady", "cb2", params("{\"type\":\"applovin\",\"adsType\":1}"));
        assertEquals("javascript:Bridge.Callback.exec('cb2',null,{\"type\":\"applovin\",\"adsType\":1,\"isReady\":0})",
                shadowOf(page).getLastLoadedUrl());
        assertFalse(plugin.exec("pay", "show", "cb3", params("{}")));
    }

    private static JSONObject params(String json) {
        return JSONObject.parseObject(json);
    }
}
