package com.sysabex.bip.ui.payment.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

/**
 * A new card's 3D Secure check: the card issuer's page (extraValue, its address, handed over by the opener under a
 * hidden key: see AddNewCard3DSecureWebViewActivity_) in a web view; back closes it.
 */
public class AddNewCard3DSecureWebViewActivity extends BaseFragmentActivity {

    protected WebView webView;
    protected TextView titleView;
    protected View rightButton;
    protected String extraValue;

    /** The graph the screen injects itself from. */
    protected o.AppComponent getInjectorHost() {
        return getComponent();
    }

    protected void onViewsReady() {
        titleView.setText(R.string.payment_3d_secure_title);
        rightButton.setVisibility(View.GONE);
        if (extraValue != null) webView.loadUrl(extraValue);
    }
}
