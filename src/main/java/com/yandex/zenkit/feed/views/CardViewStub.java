/*
 * Concrete card that leaves every abstract CardView hook empty, so subclasses override only the
 * hooks they need. Because onShown is empty here, onShow on a plain stub only sets up visibility
 * tracking and marks the item SHOWN. Binding a session or an item does nothing beyond what
 * CardView itself does.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AdSession;
import unnamed.AdsResponse;

public class CardViewStub extends CardView {
    public CardViewStub(Context context) {
        super(context);
    }

    public CardViewStub(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CardViewStub(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void bindCard(AdSession adSession) {
    }

    @Override
    protected void onBindItem(AdsResponse adsResponse) {
    }

    @Override
    protected void setActive(boolean z) {
    }

    @Override
    protected void clearContent() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    protected void onCardStop() {
    }

    @Override
    protected void onPartlyVisibleChanged() {
    }

    @Override
    protected void onShown() {
    }

    @Override
    protected void onFullyVisibleChanged() {
    }
}
