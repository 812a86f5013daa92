/*
 * Binds the forgot-password dialog's inflated views to typed fields. The static id table tells
 * ViewDataBinding.mapBindings which slot of an eight-element array each view with an id lands in,
 * and the private constructor casts those slots into the base class. A dirty-flag word drives the
 * binding cycle: invalidateAll sets a bit and asks for a rebind, hasPendingBindings reports
 * whether any bit is set, and executeBindings clears the word without writing to any view.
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

public class DialogForgotPasswordBindingImpl extends DialogForgotPasswordBinding  {

    /**
     * Maps a view id to its slot in the bindings array; slot 0 is left for the root layout, so the
     * ids start at 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.closeBtnForgotPassIv, 1);
        sViewsWithIds.put(ViewIds.emailIconForgotPassIv, 2);
        sViewsWithIds.put(ViewIds.mainHeaderForgotPassTv, 3);
        sViewsWithIds.put(ViewIds.descriptionForgotPassTv, 4);
        sViewsWithIds.put(ViewIds.separatorForgotPass, 5);
        sViewsWithIds.put(ViewIds.emailTvForgotPass, 6);
        sViewsWithIds.put(ViewIds.sendEmailBtnForgotPass, 7);
    }

    public DialogForgotPasswordBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The count 8 must be larger than the highest slot in sViewsWithIds (7), or the array has
        // no room for it; no include layouts are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private DialogForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base constructor in its parameter order, not slot order (1, 4, 6, 3, 7,
        // 5); slot 2 is filled by mapBindings but not handed on.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (AppCompatButton) bindings[7]
            , (View) bindings[5]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Clears the root's own tag first, then records this binding on the root so the binding
        // can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means work is pending, since hasPendingBindings and
                // executeBindings only compare against zero.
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
            // A value of another type throws ClassCastException at this cast, while null passes;
            // every other id is refused with false.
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
