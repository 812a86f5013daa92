/*
 * Connects the contact-selection layout to its base binding class. A static table gives each view
 * id a slot, and the data-binding library fills a 24-slot array from the inflated tree. The
 * private constructor then casts those slots into the base class's view fields. A long of dirty
 * flags drives the binding cycle: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero. No view property is written
 * from the view model.
 */
package com.eltetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galrator.ui.sendmoney.GeneralViewModel;

import common.ViewIds;

public class ActivityContactSelectBindingImpl extends ActivityContactSelectBinding  {

    /**
     * Slot 0 belongs to the root layout, so the ids take slots 1 to 23.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.imageView, 2);
        sViewsWithIds.put(ViewIds.textView7, 3);
        sViewsWithIds.put(ViewIds.tvIptal, 4);
        sViewsWithIds.put(ViewIds.constraintLayout, 5);
        sViewsWithIds.put(ViewIds.condicator, 6);
        sViewsWithIds.put(ViewIds.view, 7);
        sViewsWithIds.put(ViewIds.view2, 8);
        sViewsWithIds.put(ViewIds.view3, 9);
        sViewsWithIds.put(ViewIds.textView2, 10);
        sViewsWithIds.put(ViewIds.textView4, 11);
        sViewsWithIds.put(ViewIds.textView, 12);
        sViewsWithIds.put(ViewIds.textView3, 13);
        sViewsWithIds.put(ViewIds.searcView, 14);
        sViewsWithIds.put(ViewIds.ivNoFoundUser, 15);
        sViewsWithIds.put(ViewIds.ivSendQr, 16);
        sViewsWithIds.put(ViewIds.viewSelect, 17);
        sViewsWithIds.put(ViewIds.rv, 18);
        sViewsWithIds.put(ViewIds.tvNotFoundUser, 19);
        sViewsWithIds.put(ViewIds.izinVerilmedi, 20);
        sViewsWithIds.put(ViewIds.textView8, 21);
        sViewsWithIds.put(ViewIds.textView9, 22);
        sViewsWithIds.put(ViewIds.tvSettigs, 23);
    }

    public ActivityContactSelectBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 24 is one more than the highest slot, 23. Example: the view with id ViewIds.rv is stored
        // in slot 18 and reaches the base class as a RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    private ActivityContactSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. A view of another type
        // under an id fails its cast with ClassCastException; for example, slot 14
        // (ViewIds.searcView) must be an AppCompatEditText.
        super(bindingComponent, root
                , (View) bindings[6]
                , (ImageView) bindings[2]
                , (AppCompatImageView) bindings[15]
                , (TextView) bindings[16]
                , (ConstraintLayout) bindings[20]
                , (RecyclerView) bindings[18]
                , (AppCompatEditText) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[4]
                , (TextView) bindings[19]
                , (TextView) bindings[23]
                , (View) bindings[8]
                , (View) bindings[9]
                , (TextView) bindings[17]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's layout tag is cleared just above, then the root is tagged with this binding
        // so the binding can be looked up from the view.
        setRootTag(root);
        // Field initializers have run by this point, so this replaces the all-ones start value of
        // mDirtyFlags.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Flag writes here and the clear in executeBindings share this lock, so calls from
        // different threads cannot interleave their updates.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x2 set by invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout takes; null passes the cast, and any other id
        // returns false.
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
    public final void bindViewModel() {
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; after it, hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
