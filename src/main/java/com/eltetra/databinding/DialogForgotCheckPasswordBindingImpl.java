/*
 * Fills DialogForgotCheckPasswordBinding from the inflated dialog. Six ids map to slots 1 to 6
 * under a LinearLayout root, and the constructor casts slots into the five view fields. The
 * dirty-flag cycle runs as in the other bindings, and the one variable, id 1, must be an Eula.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.galrator.remote.model.Eula;

import common.ViewIds;

public class DialogForgotCheckPasswordBindingImpl extends DialogForgotCheckPasswordBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.closeBtnForgotPassIv, 1);
        sViewsWithIds.put(ViewIds.emailIconForgotPassIv, 2);
        sViewsWithIds.put(ViewIds.mainHeaderForgotPassTv, 3);
        sViewsWithIds.put(ViewIds.descriptionForgotPassTv, 4);
        sViewsWithIds.put(ViewIds.emailTekrargonder, 5);
        sViewsWithIds.put(ViewIds.btnClose, 6);
    }

    public DialogForgotCheckPasswordBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 7 slots: the root at 0 plus slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogForgotCheckPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: ViewIds.btnClose maps to slot 6, which must be an AppCompatButton and becomes
        // the button field.
        super(bindingComponent, root
            , (AppCompatButton) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks bindings pending until executeBindings zeroes it.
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
        // A non-Eula object throws ClassCastException; null is accepted, and other ids return
        // false.
        if (1 == variableId) {
            // Only the type is checked; the model is not bound.
            Eula eula = (Eula) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to rebind for.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones and is replaced by invalidateAll during construction.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
