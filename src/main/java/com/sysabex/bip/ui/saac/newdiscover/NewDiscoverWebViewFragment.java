/*
 * Shows a web-based service page inside a fragment. When the activity is created, it reads the
 * serialized service entity from the arguments. If that entity has a content URL, the URL is
 * loaded directly; if not, the whole entity goes to loadService. Readiness is passed to the page
 * by running the JavaScript function onServiceReady with the current serviceId.
 */
package com.sysabex.bip.ui.saac.newdiscover;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.sysabex.bip.ui.base.BaseWebViewFragment;
import com.sysabex.data.discover.ServiceEntity;

import common.Logger;
import o.StringResourceUtils;

public class NewDiscoverWebViewFragment extends BaseWebViewFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setLandscapeMode(boolean isLandMode) {
        // Orientation requests go through the host activity, so nothing happens while hostActivity
        // is null.
        if (hostActivity != null) {
            if (isLandMode)
                hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            else
                hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final void notifyServiceReady(String srvId) {
        // The script is only run once a web view exists; before that the call does nothing.
        if (getWebView() != null)
            getWebView().loadUrl("javascript:onServiceReady(" + serviceId + ")");
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log("BaseWebViewFragment", "onActivityCreated sid:" + serviceId);

        // Without arguments there is no entity to read, so serviceId, contentUrl and pageUrl keep
        // their earlier values and nothing is loaded.
        if (this.getArguments() == null) {
            return;
        }

        ServiceEntity entity = (ServiceEntity) this.getArguments().getSerializable("serviceModel");
        serviceId = entity.getId();
        contentUrl = entity.getContenturl();
        // An entity with a null or empty content URL is loaded through loadService instead of as a
        // plain page URL.
        if (StringResourceUtils.isNullOrEmpty(contentUrl)) {
            loadService(entity);
        } else {
            pageUrl = contentUrl;
            loadPageUrl();
        }
    }

    @Override
    public final void onDestroyView() {
        compositeDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public final String getPageTitle() {
        return pageTitle;
    }

    @Override
    public final void notifyServiceReadyInView(WebView serviceView) {
        // Unlike notifyServiceReady, this runs the script in the view passed in and does not check
        // it for null.
        serviceView.loadUrl("javascript:onServiceReady(" + serviceId + ")");
    }

}
