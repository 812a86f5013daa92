/*
 * Binds the create-password page's views. mapBindings fills a six-slot array from the id table,
 * with slot 0 as the ConstraintLayout root, and the constructor passes slots 1, 5, 3, 4 and 2 up
 * as background, button, the two password fields and title. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty-flag word; executeBindings only resets it.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.customviews.CVEditText;
import com.galrator.ui.onboardingloginstep.LoginStepViewModel;

import common.ViewIds;

public class FragmentCreatePasswordBindingImpl extends FragmentCreatePasswordBinding  {

    /**
     * View id to slot; ids start at 1 because slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.background, 1);
        sViewsWithIds.put(ViewIds.createPasswordTitleTv, 2);
        sViewsWithIds.put(ViewIds.createPassEt, 3);
        sViewsWithIds.put(ViewIds.createPassVerifyEt, 4);
        sViewsWithIds.put(ViewIds.btnNext, 5);
    }

    public FragmentCreatePasswordBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Six slots: the root plus ids mapped to 1 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentCreatePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the first password field and slot 4 the verify field, matching the table
        // above.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (AppCompatButton) bindings[5]
            , (CVEditText) bindings[3]
            , (CVEditText) bindings[4]
            , (TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Non-zero marks pending work until executeBindings sets the word to 0.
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

    /**
     * Empty body, so the next-button handler does nothing here.
     */
    @Override
    public final void onNextClick() {}

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // A value that is not a LoginStepViewModel throws ClassCastException; only id 1
            // returns true.
            LoginStepViewModel viewModel = (LoginStepViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
