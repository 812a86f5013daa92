package com.sysabex.bip.ui.payment.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.web.BipProgressedWebView;

/**
 * A payment's 3D Secure check: the card issuer's page (returnUrl) for the order (sessionId, orderId, amount,
 * currency, all handed over under hidden keys: see Payment3dSecureWebViewActivity_). When the issuer sends the
 * user on to callbackUrl the check is over: the screen answers RESULT_OK with that address (extra "url").
 */
public class Payment3dSecureWebViewActivity extends BaseFragmentActivity {

    protected BipProgressedWebView progressedWebView;
    protected TextView titleView;
    protected View rightButton;
    protected String returnUrl;
    protected String sessionId;
    protected String orderId;
    protected String amount;
    protected String currency;
    protected String callbackUrl;

    protected void initViews() {
        titleView.setText(R.string.payment_3d_secure_title);
        rightButton.setVisibility(View.GONE);
        progressedWebView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (callbackUrl == null || !url.startsWith(callbackUrl)) return false;
                setResult(RESULT_OK, new Intent().putExtra("url", url));
                finish();
                return true;
            }
        });
        if (returnUrl != null) progressedWebView.getWebView().loadUrl(returnUrl);
    }
}
