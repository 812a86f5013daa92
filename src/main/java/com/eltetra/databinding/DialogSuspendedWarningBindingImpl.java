/*
 * Binds the suspended-warning dialog's views. Six ids map to slots 1 to 6 of a seven-element array
 * filled by mapBindings, and the constructor passes slots 1, 4, 5, 3 and 6 to the base fields in
 * its parameter order. One dirty-flag word links invalidateAll (set and request a rebind),
 * hasPendingBindings (non-zero test) and executeBindings (reset to zero, no view updates).
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.remote.model.Eula;

import common.ViewIds;

public class DialogSuspendedWarningBindingImpl extends DialogSuspendedWarningBinding  {

    /**
     * Slot per view id; slot 0 is the LinearLayout root, so the ids take 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.closeBtnSuspendedWarningIv, 1);
        sViewsWithIds.put(ViewIds.emailIconSuspendedWarningIv, 2);
        sViewsWithIds.put(ViewIds.mainHeaderSuspendedWarningTv, 3);
        sViewsWithIds.put(ViewIds.descriptionSuspendedWarningTv, 4);
        sViewsWithIds.put(ViewIds.exitBtnSuspendedWarning, 5);
        sViewsWithIds.put(ViewIds.renewPasswordBtnSuspendedWarning, 6);
    }

    public DialogSuspendedWarningBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Seven slots: the highest mapped slot is 6, so the count must be at least 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogSuspendedWarningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the exit button and slot 6 the renew button, so changing the table means
        // changing these casts too.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (AppCompatButton) bindings[5]
            , (TextView) bindings[3]
            , (AppCompatButton) bindings[6]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Non-zero so hasPendingBindings returns true until executeBindings runs.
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // An argument that is not an Eula throws ClassCastException here; null passes.
            Eula eula = (Eula) variable;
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
