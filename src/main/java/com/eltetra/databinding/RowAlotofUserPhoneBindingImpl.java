/*
 * Binds a row that shows one phone number and forwards clicks on the whole row to the item's list
 * listener. setVariable id 1 stores the UserPhoneItem, sets bit 1 and requests a rebind.
 * executeBindings writes the number when bit 1 or the full-rebind bit 2 is set, and it attaches
 * the click listener only on a full rebind. Because onViewClick reads the item when the click
 * happens, the listener never needs replacing.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import common.ListItemClickHandler;
import common.OnListItemViewClickListener;
import common.UserPhoneItem;
import common.ViewClickCallback;
import common.ViewClickListener;
import common.ViewIds;

public class RowAlotofUserPhoneBindingImpl extends RowAlotofUserPhoneBinding implements ViewClickCallback {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the divider is mapped by id, at slot 2. The root and the phone text hold slots 0
        // and 1.
        sViewsWithIds.put(ViewIds.view, 2);
    }
    public final ConstraintLayout mboundView0;
    /**
     * Wraps this binding as its callback and is attached to the root on each full rebind.
     */
    public final ViewClickListener mCallback1;

    public long mDirtyFlags = -1L;

    public RowAlotofUserPhoneBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private RowAlotofUserPhoneBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (AppCompatTextView) bindings[1], (View) bindings[2]);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        ((AppCompatTextView) bindings[1]).setTag(null);
        setRootTag(view);
        // Assigned before invalidateAll schedules the first bind, which is the pass that attaches
        // it to the root.
        mCallback1 = new ViewClickListener(this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // A value that is not a UserPhoneItem throws ClassCastException. A null value is
            // accepted and empties the number text on the next bind.
            this.item = (UserPhoneItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step means an item set during the bind gets its
            // own pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemNumber = null;
        UserPhoneItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemNumber = item.number;
                }
        }
        // Only a full rebind sets the listener, since the click handler reads the current item
        // itself.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setting a new item after the first bind gives flags 1. Since 1 & 3 is
            // nonzero the number is rewritten, but 1 & 2 is zero, so the listener is not set
            // again.
            TextViewBindingAdapter.setText(this.phoneText, itemNumber);
        }
    }

    // forwards a row click to the item's list click listener, if both are set
    @Override
    public final void onViewClick(View callbackArg_0) {
        // Read at click time, so a click after a rebind goes to the new item.
        UserPhoneItem item = this.item;
        if (item != null) {
            // The listener comes from the item, so clicks do nothing for an item that has none.
            OnListItemViewClickListener listener = item.getOnListItemViewClickListener();
            if (listener != null) {
                item.getAdapterPosition();
                ((ListItemClickHandler) listener).onListItemViewClick(callbackArg_0, item);
            }
        }
    }
}
