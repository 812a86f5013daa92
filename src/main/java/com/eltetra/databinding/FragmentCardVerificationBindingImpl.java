/*
 * Binds the card-verification page's views. mapBindings fills a seven-slot array using the id
 * table, slot 0 being the ConstraintLayout root, and the constructor passes slots 1, 6, 4, 3, 2
 * and 5 to the base in its parameter order. invalidateAll, hasPendingBindings and executeBindings
 * share the dirty-flag word; executeBindings only clears it. The next-button handler has an empty
 * body, and setVariable accepts only id 1 with a LoginStepViewModel value.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galrator.ui.onboardingloginstep.LoginStepViewModel;

import common.ViewIds;

public class FragmentCardVerificationBindingImpl extends FragmentCardVerificationBinding  {

    /**
     * View id to slot; slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.background, 1);
        sViewsWithIds.put(ViewIds.headerTvCardVerification, 2);
        sViewsWithIds.put(ViewIds.descriptionTvCardVerification, 3);
        sViewsWithIds.put(ViewIds.cardsListRvCardVerification, 4);
        sViewsWithIds.put(ViewIds.thisCardsNotBelongToMeTv, 5);
        sViewsWithIds.put(ViewIds.btnNext, 6);
    }

    public FragmentCardVerificationBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Seven slots: the root plus ids mapped to 1 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentCardVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button is slot 6 and the list slot 4; the casts must match what the layout puts at
        // those ids or ClassCastException follows.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (AppCompatButton) bindings[6]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks bindings as pending.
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
     * Overrides the abstract handler with an empty body, so calling it has no effect.
     */
    @Override
    public final void onNextClick() {}

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // Throws ClassCastException if the value is not a LoginStepViewModel; null passes.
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
