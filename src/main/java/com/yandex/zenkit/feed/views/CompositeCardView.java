/*
 * Card that holds several child cards inside its zen_card_composite_layout and passes work down to
 * them. bindCard collects the CardView children of that layout and sets each one up with the same
 * session. onBindItem then gives the composite's items to those children by position. Pause,
 * resume, stop, shown, active-state and clearing calls are forwarded to every collected child,
 * while partly and fully visible changes are not.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.zenkit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdSession;
import unnamed.AdsResponse;
import unnamed.CompositeAdsResponse;

public class CompositeCardView extends CardView {
    private ViewGroup compositeLayout;
    /**
     * Filled by bindCard in child order; a child's index here is the index of the item it receives
     * in onBindItem.
     */
    private List<CardView> childCards = new ArrayList();

    public CompositeCardView(Context context) {
        super(context);
    }

    public CompositeCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CompositeCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void bindCard(AdSession adSession) {
        this.compositeLayout = (ViewGroup) findViewById(R.id.zen_card_composite_layout);
        if (this.compositeLayout != null) {
            int childCount = this.compositeLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = this.compositeLayout.getChildAt(i);
                // Only direct children that are CardViews count. Other views in the layout are
                // skipped and take no index.
                if (childAt instanceof CardView) {
                    CardView cardView = (CardView) childAt;
                    cardView.setup(adSession);
                    this.childCards.add(cardView);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setClipToOutline exists only from API 21, hence the version check.
                setClipToOutline(false);
            }
        }
    }

    @Override
    public final void onBindItem(AdsResponse adsResponse) {
        // An item that is not composite leaves the children unchanged.
        if (adsResponse instanceof CompositeAdsResponse) {
            CompositeAdsResponse composite = (CompositeAdsResponse) adsResponse;
            // Children and items are paired by index up to the shorter list. Extra children are
            // hidden by the next loop, and extra items are ignored. For example, 3 children and 2
            // items show children 0 and 1 and hide child 2.
            for (int i = 0; i < this.childCards.size() && i < composite.items.size(); i++) {
                CardView cardView = this.childCards.get(i);
                cardView.setItem(composite.items.get(i));
                cardView.setVisibility(View.VISIBLE);
            }
            for (int size = composite.items.size(); size < this.childCards.size(); size++) {
                this.childCards.get(size).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void setActive(boolean z) {
        for (CardView cardView : this.childCards) {
            // Each child's onVisibilityChanged also stops that child's own tracking before setting
            // its active state.
            cardView.onVisibilityChanged(z);
        }
    }

    @Override
    public final void clearContent() {
        for (CardView cardView : this.childCards) {
            // Children are unbound and hidden; the next onBindItem makes the paired ones visible
            // again.
            cardView.unbind();
            cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        for (CardView cardView : this.childCards) {
            cardView.onPause();
        }
    }

    @Override
    public final void onResume() {
        for (CardView cardView : this.childCards) {
            cardView.onResume();
        }
    }

    @Override
    protected final void onCardStop() {
        for (CardView cardView : this.childCards) {
            cardView.onCardStop();
        }
    }

    @Override
    protected final void onPartlyVisibleChanged() {
    }

    @Override
    protected final void onShown() {
        for (CardView cardView : this.childCards) {
            // Only the children's onShown hooks run, not their onShow, so child items get no
            // visibility tracking or SHOWN status from here.
            cardView.onShown();
        }
    }

    @Override
    protected final void onFullyVisibleChanged() {
    }
}
