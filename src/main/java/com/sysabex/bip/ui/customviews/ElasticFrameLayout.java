/*
 * Drag-dismiss frame layout that builds its own a_2 helper from the ElasticDragDismissFrameLayout
 * styleable attributes, and can stop nested scroll overflow from reaching the drag logic. The
 * constructor sets defaults, applies any attributes present, stores the helper in the inherited
 * field c and recycles the attribute array. onNestedScroll forwards unconsumed deltas only while
 * consumeEnabled is true, and nested flings are never consumed.
 */
package com.sysabex.bip.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.widget.NestedScrollView;

import com.commit451.elasticdragdismisslayout.ElasticDragDismissFrameLayout;
import com.commit451.elasticdragdismisslayout.R;
import com.commit451.elasticdragdismisslayout.a_2;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 0)
public class ElasticFrameLayout extends ElasticDragDismissFrameLayout {

    /**
     * Becomes true at the end of construction; setConsumeEnabled toggles it afterwards.
     */
    public boolean consumeEnabled;

    public ElasticFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Configure the drag-dismiss helper from the layout attributes
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.ElasticDragDismissFrameLayout, 0, 0);
        // A default is set for each field first, so any attribute that is absent leaves its
        // default in place.
        a_2 delegate = new a_2();
        delegate.a = Float.MAX_VALUE;
        delegate.b = -1.0F;
        delegate.c = 1.0F;
        delegate.d = false;
        delegate.e = 0.8F;
        delegate.f = true;
        delegate.h = false;
        delegate.i = false;
        delegate.k = this;
        c = delegate;
        int ignoreWarningsIndex = R.styleable.ElasticDragDismissFrameLayout_ignoreNestedScrollWarnings;
        // The parent check runs when the attribute is absent or set to true, and throws if a
        // NestedScrollView or ScrollView parent has nested scrolling turned off.
        if (!array.hasValue(ignoreWarningsIndex) || array.getBoolean(ignoreWarningsIndex, false)) {
            if (getParent() instanceof NestedScrollView) {
                if (!((NestedScrollView) getParent()).isNestedScrollingEnabled()) {
                    throw new IllegalStateException("You need to set nestedScrollingEnabled on the NestedScrollView");
                }
            } else if (getParent() instanceof ScrollView && !((ScrollView) getParent()).isNestedScrollingEnabled()) {
                throw new IllegalStateException("You need to set nestedScrollingEnabled on the ScrollView");
            }
        }
        int distanceIndex = R.styleable.ElasticDragDismissFrameLayout_dragDismissDistance;
        // A distance attribute takes precedence: when it is present, the fraction attribute is not
        // read and b stays -1.
        if (array.hasValue(distanceIndex)) {
            delegate.a = array.getDimensionPixelSize(distanceIndex, 0);
        } else {
            int fractionIndex = R.styleable.ElasticDragDismissFrameLayout_dragDismissFraction;
            if (array.hasValue(fractionIndex)) {
                delegate.b = array.getFloat(fractionIndex, delegate.b);
            }
        }
        int scaleIndex = R.styleable.ElasticDragDismissFrameLayout_dragDismissScale;
        if (array.hasValue(scaleIndex)) {
            delegate.c = array.getFloat(scaleIndex, delegate.c);
            // d becomes true only when the scale attribute is read and differs from 1.
            delegate.d = delegate.c != 1.0F;
        }
        int elasticityIndex = R.styleable.ElasticDragDismissFrameLayout_dragElasticity;
        if (array.hasValue(elasticityIndex)) {
            delegate.e = array.getFloat(elasticityIndex, delegate.e);
        }
        int scaleXIndex = R.styleable.ElasticDragDismissFrameLayout_enableScaleX;
        if (array.hasValue(scaleXIndex)) {
            delegate.f = array.getBoolean(scaleXIndex, true);
        }
        // A TypedArray must be recycled after use, so every attribute read happens before this
        // line.
        array.recycle();
        consumeEnabled = true;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        NullChecks.checkNotNullParameter(target, "target");
        if (consumeEnabled) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        } else {
            // While consumeEnabled is false, the unconsumed deltas are zeroed, leaving the drag
            // logic nothing to act on.
            super.onNestedScroll(target, dxConsumed, dyConsumed, 0, 0);
        }
    }

    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY,
                                       boolean consumed) {
        NullChecks.checkNotNullParameter(target, "target");
        // Returning false reports the fling as not consumed by this layout; because the method is
        // final, subclasses cannot change this.
        return false;
    }

    public final void setConsumeEnabled(boolean consumeEnabled) {
        this.consumeEnabled = consumeEnabled;
    }
}
