/*
 * Binds the phone-validation layout by copying the phone number into the description text view.
 * setPhoneNumber, also reached through setVariable id 2, stores the number, sets bit 2 and
 * requests a rebind. executeBindings takes and clears the flags under the lock, then writes the
 * text only when bit 2 or the full-rebind bit 4 is set.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galrator.customviews.CVPinLayout;
import com.galrator.ui.onboardingloginstep.LoginStepViewModel;

import common.ViewIds;

public class FragmentValidatePhoneNumberBindingImpl extends FragmentValidatePhoneNumberBinding  {

    /**
     * Maps layout view ids to their slots in the bindings array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.background, 2);
        sViewsWithIds.put(ViewIds.ivEditPhone, 3);
        sViewsWithIds.put(ViewIds.phoneDescription, 4);
        sViewsWithIds.put(ViewIds.pinLayout, 5);
    }
    public long mDirtyFlags = -1L;

    public FragmentValidatePhoneNumberBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // Six slots, indices 0 through 5, are filled from the view tree, and the private
        // constructor reads them by index.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private FragmentValidatePhoneNumberBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (ImageView) bindings[2], (AppCompatImageView) bindings[3],
                (AppCompatTextView) bindings[1], (CVPinLayout) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((AppCompatTextView) bindings[1]).setTag(null);
        // Binding tags on the root and the text view are cleared first. setRootTag then attaches
        // this binding to the root view.
        setRootTag(view);
        // Schedules the first bind with the full-rebind bit set, so the description is written
        // once even if setPhoneNumber is never called.
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the full-rebind bit, and the 0x6 mask in executeBindings includes it.
            mDirtyFlags = 4;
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
    @SuppressWarnings("unchecked")
    public final void setPhoneNumber(String PhoneNumber) {
        this.phoneNumber = PhoneNumber;
        synchronized(this) {
            // Bit 2 records a phone number change. It is set under the lock because
            // executeBindings reads and clears the same field under that lock.
            mDirtyFlags |= 0x2L;
        }
        // Property id 2 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change arriving during the bind sets
            // a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String phoneNumber = this.phoneNumber;
        // Example: after setPhoneNumber alone the flags are 2, and 2 & 6 is nonzero, so the text
        // updates. After a pass with no changes the flags are 0 and the view is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.phoneDescription, phoneNumber);
        }
    }

    @Override
    public final void clear() {}

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // the view model is only type-checked; this layout binds nothing from it
            LoginStepViewModel viewModel = (LoginStepViewModel) variable;
        }
        else if (2 == variableId) {
            // A non-String value throws ClassCastException. A null value is passed to the setter
            // like any other.
            setPhoneNumber((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
