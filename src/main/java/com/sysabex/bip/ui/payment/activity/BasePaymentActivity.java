package com.sysabex.bip.ui.payment.activity;

import android.view.View;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

/**
 * Base of the payment screens written with generated view code (Foo_): their log tag, the blocking progress
 * while a payment request runs, a failed request's message, and the view look-up the generated code binds with.
 */
public abstract class BasePaymentActivity extends BaseFragmentActivity {

    protected final String TAG = getClass().getSimpleName();

    public void showProgress() {
        showProgress(true);
    }

    public void hideProgress() {
        showProgress(false);
    }

    public void onError(Throwable throwable) {
        hideProgress();
        Toast.makeText(this, R.string.payment_not_completed, Toast.LENGTH_LONG).show();
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
