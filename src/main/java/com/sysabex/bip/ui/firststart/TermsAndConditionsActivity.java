/*
 * Terms-and-conditions screen that shows a web page in a WebView. On creation it first asks the
 * injected presenter whether the terms URL exists. The presenter's callback then loads either that
 * URL or a fallback URL, and an error also loads the fallback. Each callback does nothing if the
 * WebView was not found in the layout.
 */
package com.sysabex.bip.ui.firststart;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Other.UrlExistResponse;

import javax.inject.Inject;

import o.UrlCheckPresenter;
import unnamed.UrlCheckView;
import unnamed.WebViewHelper;

public class TermsAndConditionsActivity extends BaseFragmentActivity implements UrlCheckView{

    private WebView web;

    @Inject
    public UrlCheckPresenter urlCheckPresenter;

    @Override
    protected boolean isLoadContactsAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_terms);
        // Injection has to finish before the presenter is used on the next line, because
        // urlCheckPresenter is only set here.
        getApplicationComponent().inject(this);
        urlCheckPresenter.attachView(this);

        BipTextView title = (BipTextView) findViewById(R.id.background_title).findViewById(R.id.background_tittle_text);
        title.setText(R.string.terms_and_conditions);

        web = (WebView) findViewById(R.id.WebConditionsView);
        // The URL check starts only when the WebView exists, so no request is made for a layout
        // without it.
        if (web != null) {
            WebViewHelper.setupWebView(mContext, web);
            web.setWebChromeClient(new WebChromeClient());
            web.setWebViewClient(new WebViewClient());
            urlCheckPresenter.checkUrl(WebViewHelper.getUrl(mContext, getString(R.string.url_terms_and_conditions)));
        }
    }

    /**
     * Closes the screen; it takes a View, which is the signature a layout click handler uses.
     */
    public void HeaderBackClick(View v) {
        finish();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onUrlCheckResponse(UrlExistResponse response) {
        if(web == null){
            return;
        }
        if(response.isUrlExist()){
            web.loadUrl(WebViewHelper.getUrl(mContext, getString(R.string.url_terms_and_conditions)));
        }
        else{
            web.loadUrl(WebViewHelper.getFallbackUrl(mContext, getString(R.string.url_terms_and_conditions)));
        }
    }

    @Override
    public void onError(Throwable e) {
        if(web == null){
            return;
        }
        web.loadUrl(WebViewHelper.getFallbackUrl(mContext, getString(R.string.url_terms_and_conditions)));
    }
}
