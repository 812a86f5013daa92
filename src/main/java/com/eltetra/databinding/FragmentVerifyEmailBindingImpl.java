/*
 * Binds the email-verification layout. It maps the root plus eleven views found by id, ten of
 * which go to the superclass constructor. No view reads a variable, so binding work is limited to
 * setting a dirty flag on invalidation and clearing it in executeBindings. setVariable accepts
 * only the view model id and reports false for any other.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.customviews.CVEditText;
import com.galrator.ui.onboardingloginstep.LoginStepViewModel;

import common.ViewIds;

public class FragmentVerifyEmailBindingImpl extends FragmentVerifyEmailBinding  {

    /**
     * Each view id maps to its slot in the bindings array. Slot 0 holds the root, which is not in
     * this table.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.background, 1);
        sViewsWithIds.put(ViewIds.verifyEmailTitleTv, 2);
        sViewsWithIds.put(ViewIds.verifyEmailEt, 3);
        sViewsWithIds.put(ViewIds.sartlar, 4);
        sViewsWithIds.put(ViewIds.personalDataCheckBox, 5);
        sViewsWithIds.put(ViewIds.personalDataTv, 6);
        sViewsWithIds.put(ViewIds.userAgreementCheckBox, 7);
        sViewsWithIds.put(ViewIds.userAgreementTv, 8);
        sViewsWithIds.put(ViewIds.receiveMessageCheckBox, 9);
        sViewsWithIds.put(ViewIds.receiveMessageTv, 10);
        sViewsWithIds.put(ViewIds.btnNext, 11);
    }
    public long mDirtyFlags = -1L;

    public FragmentVerifyEmailBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // Twelve slots: the root at 0 and the eleven id-mapped views at 1 through 11.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, sViewsWithIds));
    }

    private FragmentVerifyEmailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each index must
        // match that signature. Slot 4 is mapped but not passed on.
        super(dataBindingComponent, view, (ImageView) bindings[1], (AppCompatButton) bindings[11],
                (AppCompatCheckBox) bindings[5], (TextView) bindings[6], (AppCompatCheckBox) bindings[9],
                (TextView) bindings[10], (AppCompatCheckBox) bindings[7], (TextView) bindings[8],
                (CVEditText) bindings[3], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Marks the binding dirty so the first pass runs executeBindings, which here only resets
        // the flag.
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means pending, and 2 is the only bit this binding uses.
            mDirtyFlags = 2;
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
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag completes the bind.
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void clearBindingVariables() {}

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // the view model is only type-checked; this layout binds nothing from it
            LoginStepViewModel viewModel = (LoginStepViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
