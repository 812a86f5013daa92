/*
 * A FrameLayout that passes its measuring to an AspectRatioHelper unless the feature is turned
 * off; the helper reaches plain FrameLayout measuring through SuperMeasureCallback. The on/off
 * flag comes from the aspectRatioEnabled attribute, which defaults to true. setEnabled also sets
 * this flag without calling the superclass, and it requests a new layout only when the value
 * actually changes.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import res.Injection;

import zen.AspectRatioHelper;
import zen.AspectRatioMeasurer;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private AspectRatioMeasurer aspectRatioMeasurer;
    private boolean aspectRatioEnabled = true;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
        initAspectRatio(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAspectRatio(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAspectRatio(context, attrs);
    }

    private void initAspectRatio(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styleAttrs = context.obtainStyledAttributes(attrs, Injection.Styleable.aspectRatioFrame);

            try {
                aspectRatioEnabled = styleAttrs.getBoolean(Injection.Styleable.aspectRatioFrame_aspectRatioEnabled, true);
                // With attributes present, the helper is built from the typed array and uses
                // MeasureSpec.EXACTLY.
                aspectRatioMeasurer = new AspectRatioHelper(context, styleAttrs, MeasureSpec.EXACTLY, new SuperMeasureCallback());
            } catch (Exception e) {
                aspectRatioEnabled = true;
                aspectRatioMeasurer = new AspectRatioHelper(context, new SuperMeasureCallback());
            } finally {
                styleAttrs.recycle();
            }
        } else {
            // Code-only construction gets a helper without attributes, and the flag keeps its
            // default of true.
            aspectRatioMeasurer = new AspectRatioHelper(context, new SuperMeasureCallback());
        }
    }

    // Gives the measurer access to the plain FrameLayout measuring
    private class SuperMeasureCallback implements AspectRatioMeasurer.Callback {
        @Override
        public void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The qualified super call reaches FrameLayout.onMeasure directly, so the helper does
            // not re-enter this class's override and recurse.
            FixedAspectRatioFrameLayout.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatioEnabled) {
            aspectRatioMeasurer.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Setting the same value again does not trigger a layout pass.
        if (aspectRatioEnabled != enabled) {
            aspectRatioEnabled = enabled;

            requestLayout();
        }
    }
}
