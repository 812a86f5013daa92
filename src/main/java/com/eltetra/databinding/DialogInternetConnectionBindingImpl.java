/*
 * Binds the internet-connection dialog's views. The id table places five views into slots 1 to 5
 * of a six-element array, and the constructor passes slots 4, 3 and 5 up as text and button
 * fields. A dirty-flag word runs the rebind cycle: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings zeroes it without touching the views.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.remote.model.Eula;

import common.ViewIds;

public class DialogInternetConnectionBindingImpl extends DialogInternetConnectionBinding  {

    /**
     * Slot numbers for each view id, starting at 1 because slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.closeBtnSuspendedWarningIv, 1);
        sViewsWithIds.put(ViewIds.emailIconSuspendedWarningIv, 2);
        sViewsWithIds.put(ViewIds.mainHeaderSuspendedWarningTv, 3);
        sViewsWithIds.put(ViewIds.descriptionSuspendedWarningTv, 4);
        sViewsWithIds.put(ViewIds.renewPasswordBtnSuspendedWarning, 5);
    }

    public DialogInternetConnectionBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Six slots cover the root plus the five mapped ids; the highest slot, 5, must stay below
        // this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogInternetConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 4, 3 and 5 become fields; slots 1 and 2 stay in the array alone.
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (AppCompatButton) bindings[5]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The value only has to be non-zero for hasPendingBindings to report pending work.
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
            // Throws ClassCastException when the value is not an Eula; null is accepted.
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
