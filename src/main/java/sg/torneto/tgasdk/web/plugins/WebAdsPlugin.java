/*
 * Takes ads commands from the web page, passes those whose type is applovin to the ApplovinManager
 * singleton, and reports results back through WebCallbackHelper. exec filters by command name,
 * proc branches on the action, and this object then receives the ad network's events as its
 * IAdsListener. Callback ids are kept in fields between a command and its later events: one for
 * init, one shared by all show events, and one per ad type for loads. The init action registers
 * the listener and deInit removes it.
 */
package sg.torneto.tgasdk.web.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

import sg.torneto.common.bean.WebCommand;
import sg.torneto.common.logs.SdkLogUtils;
import sg.torneto.common.util.SdkUtils;
import sg.torneto.common.web.plugins.WebPluginBase;
import sg.torneto.common.web.view.IWebShell;
import sg.torneto.tgasdk.module.ads.IAds;
import sg.torneto.tgasdk.module.ads.IAdsListener;
import sg.torneto.tgasdk.module.ads.applovin.ApplovinManager;
import sg.torneto.tgasdk.web.WebCallbackHelper;

/**
 * 插件类
 *
 */
public class WebAdsPlugin extends WebPluginBase
        implements IAdsListener {

    public static final int BANNER_POS_TOP = 0;
    public static final String CMD = "ads";
    /**
     * Action names published through getWebCommand; the private action constants below must match
     * them for proc to branch.
     */
    public static String[] ACTIONS = {"checkReady", "show", "hide", "load", "init"};

    private static final String ACTION_INIT = "init";
    private static final String ACTION_LOAD = "load";
    private static final String ACTION_SHOW = "show";
    private static final String ACTION_HIDE = "hide";
    private static final String ACTION_READY = "checkReady";
    private final String P_SHOW_TYPE = "showType";
    private final String P_SHOW_NAME = "name";
    private final String P_BANNER_POS = "pos";
    private final String P_BANNER_FLOAT = "isFloat";
    private final String P_LOAD_TYPE = "adsType";
    private final String P_LOAD_UNIT_ID = "unitId";
    private final String P_INIT_APP_KEY = "appKey";
    /**
     * Callback id of the last init command; it is cleared once the init reply goes out.
     */
    private String initCallbackId;
    /**
     * Callback id of the most recent show. Display, video, reward and click events all reply to
     * it, so a new show redirects the events of an earlier ad.
     */
    private String showCallbackId;
    /**
     * Pending load callback ids keyed by ad type, so one load per type can wait at a time; a
     * second load of the same type replaces the first id.
     */
    private SparseArray<String> loadCallbacks = new SparseArray<>();

    @Override
    public void deInit() {
        // The listener is removed before super.deInit runs, so this plugin is unregistered from
        // the manager before its base teardown.
        ApplovinManager.inst().removeListener(this);
        super.deInit();
    }

    /**
     * param is already parsed, and missing int fields read as 0 through fastjson's getIntValue. A
     * null manager skips every action.
     */
    private void proc(IAds manager, String action, JSONObject param, String cb) {
        if (null == manager) return;
        Activity act = getActivity();
        SdkLogUtils.i("ads pro action = " + action);
        if (ACTION_INIT.equals(action)) {
            manager.addListener(this);
            initCallbackId = cb;
            // Only the app key is passed; the init result arrives later in onAdsInit.
            manager.init(act, param.getString(P_INIT_APP_KEY), null);
        } else if (ACTION_LOAD.equals(action)) {
            int adsType = param.getIntValue(P_LOAD_TYPE);
            // The id is stored before load is called, because onAdsLoadState looks the reply up by
            // ad type.
            loadCallbacks.put(adsType, cb);
            Map<String, Object> params = new HashMap<>();
            params.put("adId", param.getString(P_LOAD_UNIT_ID));
            // 横幅广告需要回调创建广告视图
            manager.load(act, adsType, params, adsType == 3 ? this : null);
        } else if (ACTION_SHOW.equals(action)) {
            showCallbackId = cb;
            int showType = param.getIntValue(P_SHOW_TYPE);
            // Type 3 is the banner: it is shown through the shell with the pos and float flag, not
            // through manager.show, and the method returns early.
            if (showType == 3) {
                boolean isFullAdsScreen = param.getIntValue(P_BANNER_FLOAT) == 1;
                onBannerDisplay(manager, param.getIntValue(P_BANNER_POS),
                        isFullAdsScreen, true);
                return;
            }
            // Other types are shown only when the page supplies a name; without one nothing is
            // shown and no reply follows.
            if(param.containsKey(P_SHOW_NAME)) {
                Map<String, String> params = new HashMap<>();
                params.put(P_SHOW_NAME, param.getString(P_SHOW_NAME));
                manager.show(param.getIntValue(P_SHOW_TYPE), params);
            }
        } else if (ACTION_HIDE.equals(action)) {
            // Hide only acts on the banner, passing pos -1 with isDisplay false.
            onBannerDisplay(manager, -1, false, false);
        } else if (ACTION_READY.equals(action)) {
            // The answer is sent at once to this command's cb, not through a listener event.
            int adsType = param.getIntValue(P_LOAD_TYPE);
            boolean isReady = manager.isReadyAd(adsType);
            WebCallbackHelper.adsApplovinReady(webView.get(), cb, "applovin",
                    "adsType", adsType, isReady);
        }
    }

    @Override
    public boolean exec(String cmd, String action, String cb, JSONObject params) {
        boolean isProcessed = false;
        if (CMD.equals(cmd)) {
            try {
                String network = params.getString("type");
                if ("applovin".equals(SdkUtils.safeStr(network))) {
                    ApplovinManager manager = ApplovinManager.inst();
                    proc(manager, action, params, cb);
                }
            } catch (Exception ex) {
                SdkLogUtils.e(ex.getMessage());
            }
            isProcessed = true;
        }
        return isProcessed;
    }

    @Override
    public WebCommand getWebCommand() {
        return new WebCommand(CMD, ACTIONS);
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onAdsDisplayState(IAds ads, String platform, boolean isDisplayed,
                                  Object unitId, Object errorInfo) {
        // errorInfo is cast to MaxError, and a null one gives a null error slot.
        if ("applovin".equals(platform) && null != webView) {
            WebCallbackHelper.adsApplovinDisplayCallback(webView.get(), showCallbackId,
                    platform, isDisplayed, (MaxError) errorInfo);
        }
    }

    @Override
    public void onAdsVideoState(IAds ads, String platform, VideoState state, Object unitId) {
        if ("applovin".equals(platform) && null != webView) {
            WebCallbackHelper.adsApplovinVideoCallback(webView.get(), showCallbackId,
                    platform, state);
        }
    }

    @Override
    public void onAdsInit(IAds ads, String platform, boolean isSucceed,
                          Object unitId, Object errorInfo) {
        // initCallbackId is cleared after the reply, so a repeated init event sends nothing,
        // because the helper skips a null id.
        if ("applovin".equals(platform) && null != webView) {
            WebCallbackHelper.adsApplovinCallback(webView.get(), initCallbackId,
                    platform, (MaxError) errorInfo);
            initCallbackId = null;
        }
    }

    @Override
    public void onAdsLoadState(IAds ads, String platform, int adsType, boolean isSucceed,
                               Object unitId, Object errorInfo) {
        if ("applovin".equals(platform) && null != webView) {
            // loadCallbacks.get returns null for a type with no pending load, and the helper then
            // sends nothing. The entry is removed after the reply, so a type 1 load with cb X
            // replies to X only once.
            WebCallbackHelper.adsApplovinLoadCallback(webView.get(), loadCallbacks.get(adsType),
                    platform, "adsType", adsType, (MaxError) errorInfo);
            loadCallbacks.remove(adsType);
        }
    }

    @Override
    public void onCreateBannerView(IAds manager, Object adsRoot) {
        // Hands the banner view to the shell. This plugin is the listener that proc passes to load
        // for type 3.
        IWebShell shell = getShell();
        if (null != shell && null != adsRoot) shell.onCreateAdView(adsRoot);
    }

    @Override
    public void onAdsUserRewarded(IAds ads, String platform, Object unitId, Object error) {
        if ("applovin".equals(platform) && null != webView) {
            // The reward reply goes to the latest show's callback id.
            WebCallbackHelper.adsApplovinUserReward(webView.get(), showCallbackId, platform);
        }
    }

    @Override
    public void onAdsClicked(IAds ads, String platform, Object unitId) {
        if ("applovin".equals(platform) && null != webView) {
            WebCallbackHelper.adsApplovinClickCallback(webView.get(), showCallbackId,
                    platform, null);
        }
    }

    @Override
    public void onBannerDisplay(IAds ads, int pos, boolean needFullScreen, boolean isDisplay) {
        IWebShell shell = getShell();
        if (null != shell) shell.onBannerDisplay(pos, needFullScreen, isDisplay);
    }
}
