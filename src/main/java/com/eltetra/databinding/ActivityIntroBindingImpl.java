/*
 * Binds the intro layout. Five view ids are mapped to slots 1 to 5, and the library fills a
 * six-slot array from the inflated tree. The constructor casts the pager, indicator, button and
 * text view slots into ActivityIntroBinding's fields. The dirty flags follow the same set, request
 * and clear cycle as the other bindings, and setVariable accepts an IntroViewModel under id 1.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.galrator.customviews.CVCircleIndicator;
import com.galrator.ui.intro.IntroViewModel;

import common.ViewIds;

public class ActivityIntroBindingImpl extends ActivityIntroBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_galrator_logo, 1);
        sViewsWithIds.put(ViewIds.vpIntro, 2);
        sViewsWithIds.put(ViewIds.indicatorIntro, 3);
        sViewsWithIds.put(ViewIds.btnNext, 4);
        sViewsWithIds.put(ViewIds.tvIusingpaycell, 5);
    }

    public ActivityIntroBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 6 is the highest slot, 5, plus one; slot 0 holds the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: ViewIds.vpIntro maps to slot 2, which becomes the viewPager field that
        // getVpIntro returns. A non-ViewPager view under that id fails the cast.
        super(bindingComponent, root
            , (AppCompatButton) bindings[4]
            , (CVCircleIndicator) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (ViewPager) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Null passes the cast; an object that is not an IntroViewModel throws ClassCastException.
        if (1 == variableId) {
            // Only the type is checked; the view model is not bound.
            IntroViewModel viewModel = (IntroViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void bindViewModel() {
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // After this clear, hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
