/*
 * Shows the payment terms page in a plain web view, with its address read from the stored
 * preference payment_tos_url.
 */
package com.sysabex.bip.ui.payment.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.PreferenceHelper;

/** The payment terms of use, as the payment server publishes them (address: the payment_tos_url setting). */
public class PaymentTosActivity extends BaseFragmentActivity {

    protected View headerBackButton;
    protected View headerRightButton;
    protected TextView headerTitle;
    protected TextView rightButtonAction;
    protected WebView webView;

    protected void setupViews() {
        headerTitle.setText(R.string.payment_tos_title);
        String url = PreferenceHelper.getPreferences(this).getString("payment_tos_url", null);
        // Without that preference nothing is loaded and the view stays blank; the header is titled
        // either way.
        if (url != null) webView.loadUrl(url);
    }
}
