/*
 * Small authorization card that carries no item data. Binding only attaches a start click
 * listener, built around this card, to the card_auth_start view. Every other card hook keeps the
 * empty behaviour of CardViewStub.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yandex.zenkit.R;

import unnamed.AdSession;
import unnamed.AuthStartClickListener;

public class AuthMiniCardView extends CardViewStub {
    private View.OnClickListener startClickListener = new AuthStartClickListener(this);

    public AuthMiniCardView(Context context) {
        super(context);
    }

    public AuthMiniCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AuthMiniCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void bindCard(AdSession adSession) {
        // The inflated layout must contain card_auth_start, because the lookup result is used
        // without a null check.
        findViewById(R.id.card_auth_start).setOnClickListener(this.startClickListener);
    }
}
