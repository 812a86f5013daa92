package com.sysabex.bip.ui.payment.activity;

import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import common.RecentListView;

/**
 * The user's active subscriptions. No subscription source is in this build, so the list is empty and says so;
 * the header's right button opens the operator's page, whose address is a hidden string (see
 * PaymentActiveSubsActivity_).
 */
public class PaymentActiveSubsActivity extends BaseFragmentActivity {

    protected RecentListView recyclerView;
    protected TextView emptyTextView;
    protected View backButton;
    protected View rightButton;
    protected TextView titleView;
    protected TextView rightActionView;

    protected void initViews() {
        titleView.setText(R.string.payment_active_subs);
        recyclerView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.VISIBLE);
    }

    /** The screen's hidden strings: their table is not in the tree, and none is decoded (refused). */
    static String decodeString(char seed, int offset, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
