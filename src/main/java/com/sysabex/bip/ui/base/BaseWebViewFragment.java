package com.sysabex.bip.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.web.BipProgressedWebView;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.disposables.CompositeDisposable;
import o.ObservableFactory;
import shared.DataLoader;

/**
 * A page of a service or game shown in a web view with a progress bar. The page is an address (url / pageUrl) or a
 * service, found by its id (dataId / serviceId) in the stored services; Back goes back in the page's history first.
 */
public abstract class BaseWebViewFragment extends Fragment {
    /** The activity the page is attached to (null while detached). */
    public Activity hostActivity;
    public BipProgressedWebView progressWebView;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public long dataId;
    public String dataUrl;
    public String token;
    public String url;
    public String title;

    public long serviceId;
    public String contentUrl;
    public String pageUrl;
    public String pageTitle;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void onDetach() {
        hostActivity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_web_view, container, false);
        progressWebView = view.findViewById(R.id.progressWebView);
        WebView webView = getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String address) {
                if (serviceId != 0) {
                    notifyServiceReadyInView(page);
                }
            }
        });
        if (url != null) {
            loadUrl();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (progressWebView != null) {
            progressWebView.release();
        }
        progressWebView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Nullable
    public WebView getWebView() {
        return progressWebView == null ? null : progressWebView.getWebView();
    }

    public String getUrl() {
        return url;
    }

    /** Shows the address; before the view is made it is kept and shown when the view comes. */
    public void loadUrl(String address) {
        url = address;
        loadUrl();
    }

    public void loadUrl() {
        WebView view = getWebView();
        if (view != null && getUrl() != null) {
            view.loadUrl(getUrl());
        }
    }

    public void openUrl(String address) {
        loadUrl(address);
    }

    public void loadPage(String address) {
        loadUrl(address);
    }

    public void reloadPage(String address) {
        loadUrl(address);
    }

    public void loadUrlInView(WebView view) {
        view.loadUrl(getUrl());
    }

    /** Shows the service with this id. */
    public void openService(long id) {
        dataId = id;
        WebView view = getWebView();
        if (view != null) {
            loadUrlInView(view);
        }
    }

    public void loadPageUrl() {
        loadUrl(pageUrl);
    }

    /** Shows a service that has no content URL of its own: its stored row's page, then tells the page it is ready. */
    public void loadService(ServiceEntity service) {
        serviceId = service.getId();
        pageTitle = service.getName();
        compositeDisposable.add(ObservableFactory.create(new DataLoader<>(requireContext()).loadById(serviceId))
                .subscribe(answer -> {
                    if (answer.page != null && answer.page.url != null && !answer.page.url.isEmpty()) {
                        pageUrl = answer.page.url;
                        loadPageUrl();
                        notifyServiceReady(String.valueOf(serviceId));
                    }
                }, error -> com.sysabex.bip.logger.AppLogger.w("BaseWebViewFragment", "service " + serviceId, error)));
    }

    public void notifyServiceReady(String srvId) {
    }

    public void notifyServiceReadyInView(WebView serviceView) {
    }

    public String getPageTitle() {
        return pageTitle != null ? pageTitle : title;
    }

    public void setPortraitOrientation() {
        if (hostActivity != null) {
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setLandscapeMode(boolean isLandMode) {
        if (!isLandMode) {
            setPortraitOrientation();
        } else if (hostActivity != null) {
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** True when Back should close the screen; otherwise the page went one step back in its history. */
    public boolean shouldCloseOnBack() {
        WebView view = getWebView();
        if (view != null && view.canGoBack()) {
            view.goBack();
            return false;
        }
        return true;
    }
}
