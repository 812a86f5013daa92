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
import o.ceC;
import o.ceI;
import o.ceM;
import o.cek;
import o.cem;
import o.cgn;
import o.cgp;
import o.chr;
import o.chv;
import androidx.appcompat.widget.Toolbar;

public class PrivacyAndSecurityActivity extends BaseFragmentActivity {

    public PrivacyAndSecurityActivity() {
    }

    @chv
    public UrlCheckPresenter urlCheckPresenter;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        getApplicationGraph().injectPrivacyAndSecurityActivity(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.tosTitle);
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
        webView.setWebViewClient(new PrivacyWebViewClient(PrivacyAndSecurityActivity.this));
        final String tosFileName = PageUrlBuilder.buildPageUrl(PrivacyAndSecurityActivity.this,
                getString(R.string.about_page_tos_postfix));
        cek urlCheck = cek.ι(() -> ((UrlCheckService) urlCheckPresenter.service.value).checkUrl(tosFileName));
        ceI urlMissingMapper = response -> !((UrlExistResponse) response).isUrlExist();
        ceM.Ι(urlMissingMapper, "mapper is null");
        cgp urlMissing = new cgp<>(urlCheck, urlMissingMapper);
        Boolean fallback = Boolean.TRUE;
        ceM.Ι(fallback, "item is null");
        ceI fallbackFunction = ignored -> fallback;
        ceM.Ι(fallbackFunction, "valueSupplier is null");
        cgn urlMissingOrFallback = new cgn<>(urlMissing, fallbackFunction);
        ceI urlMapper = missing -> PageUrlBuilder.resolvePageUrl(this,
                getString(R.string.about_page_tos_postfix), (Boolean) missing);
        ceM.Ι(urlMapper, "mapper is null");
        cgp tosUrl = new cgp<>(urlMissingOrFallback, urlMapper);
        ceC disposable = cek.ı(((cem) ceM.Ι(new SchedulersTransformer(chr.ι()), "composer is null")).ǃ(tosUrl))
                .ι(url -> webView.loadUrl((String) url), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        getDisposables().add(disposable);
    }

    public final ApplicationComponent getApplicationGraph() {
        return ((BipApplication) getApplication()).getApplicationComponent();
    }
}
