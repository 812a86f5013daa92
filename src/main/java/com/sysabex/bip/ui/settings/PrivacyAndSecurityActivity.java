/*
 * Shows the terms page in a WebView under a toolbar with a back arrow. Once injection has supplied
 * urlCheckPresenter, onCreate builds an Rx chain: the check service is asked whether the built
 * page URL exists, and the answer is turned into a "missing" flag. PageUrlBuilder.resolvePageUrl
 * then picks the URL that the WebView loads from that flag. Links tapped inside the page are
 * handled by PrivacyWebViewClient. The subscription is kept with the base activity's disposables.
 */
package com.sysabex.bip.ui.settings;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.web.BipProgressedWebView;
import com.sysabex.entities.Other.UrlExistResponse;

import io.reactivex.internal.functions.Functions;

import o.ApplicationComponent;
import o.PageUrlBuilder;
import o.SchedulersTransformer;
import o.UrlCheckPresenter;
import o.UrlCheckService;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import javax.inject.Inject;
import androidx.appcompat.widget.Toolbar;

public class PrivacyAndSecurityActivity extends BaseFragmentActivity {

    public PrivacyAndSecurityActivity() {
    }

    @Inject
    public UrlCheckPresenter urlCheckPresenter;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Injection must happen before the chain is subscribed, because the callable reads
        // urlCheckPresenter, which is null until this call sets it.
        getApplicationGraph().injectPrivacyAndSecurityActivity(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.tosTitle);
        // The navigation arrow only finishes the activity; there is no other back handling here.
        toolbar.setNavigationOnClickListener(v -> finish());
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }
        BipProgressedWebView faqProgressedWebView = findViewById(R.id.faqProgressedWebView);
        WebView webView = (WebView) faqProgressedWebView.findView(R.id.webViewPage);

        /* block mixed content from Lollipop on */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The activity is passed so the client can start activities for the links it intercepts.
        webView.setWebViewClient(new PrivacyWebViewClient(PrivacyAndSecurityActivity.this));
        final String tosFileName = PageUrlBuilder.buildPageUrl(PrivacyAndSecurityActivity.this,
                getString(R.string.about_page_tos_postfix));
        // fromCallable defers the service call until the chain below is subscribed, so nothing is
        // requested while the chain is being assembled.
        Observable urlCheck = Observable.fromCallable(() -> ((UrlCheckService) urlCheckPresenter.service.value).checkUrl(tosFileName));
        // Inverts the answer, so true means the page was not found.
        Function urlMissingMapper = response -> !((UrlExistResponse) response).isUrlExist();
        ObjectHelper.requireNonNull(urlMissingMapper, "mapper is null");
        Observable urlMissing = urlCheck.map(urlMissingMapper);
        Boolean fallback = Boolean.TRUE;
        ObjectHelper.requireNonNull(fallback, "item is null");
        Function fallbackFunction = ignored -> fallback;
        ObjectHelper.requireNonNull(fallbackFunction, "valueSupplier is null");
        // Any error from the check becomes true ("missing") instead of ending the stream, so
        // urlMapper is still reached and a URL is still loaded.
        Observable urlMissingOrFallback = urlMissing.onErrorReturn(fallbackFunction);
        // Example: the page exists, so isUrlExist is true, missing is false, and resolvePageUrl
        // gets false; an absent page or a failed check passes true.
        Function urlMapper = missing -> PageUrlBuilder.resolvePageUrl(this,
                getString(R.string.about_page_tos_postfix), (Boolean) missing);
        ObjectHelper.requireNonNull(urlMapper, "mapper is null");
        Observable tosUrl = urlMissingOrFallback.map(urlMapper);
        // Each resolved URL is loaded into the WebView; errors that get past the fallback go to
        // RxJava's ON_ERROR_MISSING consumer.
        Disposable disposable = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulersTransformer(Schedulers.io()), "composer is null")).apply(tosUrl))
                .subscribe(url -> webView.loadUrl((String) url), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        getDisposables().add(disposable);
    }

    /**
     * The cast throws ClassCastException unless the running Application is a BipApplication.
     */
    public final ApplicationComponent getApplicationGraph() {
        return ((BipApplication) getApplication()).getApplicationComponent();
    }
}
