/*
 * Fills DialogChoosePhoneBinding from the inflated dialog. Ids map to slots 1 to 4 around a
 * LinearLayout root in slot 0, and the constructor casts the slots into the four view fields.
 * Dirty flags are set by invalidateAll, cleared by executeBindings and reported by
 * hasPendingBindings.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galrator.ui.sendmoney.GeneralViewModel;

import common.ViewIds;

public class DialogChoosePhoneBindingImpl extends DialogChoosePhoneBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.closeBtnEmailVerifyIv, 1);
        sViewsWithIds.put(ViewIds.mainHeaderEmailVerifyTv, 2);
        sViewsWithIds.put(ViewIds.tvDecsription, 3);
        sViewsWithIds.put(ViewIds.rv, 4);
    }

    public DialogChoosePhoneBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 5 is the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogChoosePhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in constructor order: header is slot 2, RecyclerView is slot 4, and
        // description is slot 3 (ViewIds.tvDecsription), so 4 comes before 3 here.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            );
        ((LinearLayout) bindings[0]).setTag(null);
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
        // Accepts a GeneralViewModel, or null, under id 1; any other id returns false, so the
        // caller knows this layout lacks that variable.
        if (1 == variableId) {
            // Only the type is checked; the view model is not bound.
            GeneralViewModel viewModel = (GeneralViewModel) variable;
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
            // No view values are set; the binding pass only clears the flags.
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
