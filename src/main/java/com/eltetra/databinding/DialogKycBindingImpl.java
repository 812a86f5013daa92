/*
 * Binds the KYC dialog's views through the same id table as the suspended-warning dialog.
 * mapBindings fills a six-slot array, slot 0 being the LinearLayout root, and the constructor
 * hands slots 1, 4, 3 and 5 to the base fields. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty-flag word: set and request a rebind, test against zero, clear.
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

public class DialogKycBindingImpl extends DialogKycBinding  {

    /**
     * View id to slot index; index 0 is reserved for the root.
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

    public DialogKycBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Six slots: the root plus ids mapped to 1 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogKycBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: close image, description, header, button.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (AppCompatButton) bindings[5]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks pending work; executeBindings resets it to 0.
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
            // A non-Eula value makes this cast throw ClassCastException; only id 1 returns true.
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
