/*
 * Binds one intro page by copying the item's primary and secondary strings into the two text
 * views. setItem, also reached through setVariable id 1, stores the item, sets bit 1 and requests
 * a rebind. executeBindings takes the flags under the lock. When bit 1 or the full-rebind bit 2 is
 * set, it reads both strings and writes them.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import common.IntroPageItem;
import common.ViewIds;

public class PagerIntroAdapterBindingImpl extends PagerIntroAdapterBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the logo image is mapped by id, at slot 3. Slots 1 and 2 hold the two text views,
        // whose tags the constructor clears.
        sViewsWithIds.put(ViewIds.iv_dummy_logo, 3);
    }
    public long mDirtyFlags = -1L;

    public PagerIntroAdapterBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private PagerIntroAdapterBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 2 is passed as the primary text and slot 1 as the secondary, matching the
        // superclass parameter order.
        super(dataBindingComponent, view, (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((AppCompatTextView) bindings[2]).setTag(null);
        ((AppCompatTextView) bindings[1]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 2 makes the first bind write both texts even before any item is set.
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
            setItem((IntroPageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(IntroPageItem Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 1 records an item change, and the 0x3 mask in executeBindings covers it together
            // with the full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setItem call during the bind leaves
            // a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSecondaryText = null;
        java.lang.String itemPrimaryText = null;
        IntroPageItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves both strings null, so the text views are emptied instead of
                // keeping the previous page's text.
                if (item != null) {
                    itemSecondaryText = item.secondaryText;
                    itemPrimaryText = item.primaryText;
                }
        }
        // Example: setItem after the first bind leaves the flags at 1, and 1 & 3 is nonzero, so
        // both texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, itemPrimaryText);
            TextViewBindingAdapter.setText(this.secondaryText, itemSecondaryText);
        }
    }
}
