/*
 * Binds a contact row: the name, the formatted phone number and a shortcut badge showing initials
 * or a placeholder icon. Row clicks go to the item's list listener. setVariable id 1 stores the
 * item, sets bit 1 and requests a rebind. When bit 1 or the full-rebind bit 2 is set,
 * executeBindings reads the item's fields, then updates text, visibility and the badge background.
 */
package com.eltetra.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Locale;

import common.AppContext;
import common.DrawableIds;
import common.DrawableUtils;
import common.ListItemClickHandler;
import common.OnListItemViewClickListener;
import common.TextViewBindings;
import common.UserContactItem;
import common.ViewClickCallback;
import common.ViewClickListener;
import common.ViewIds;
import zen.ViewUtils;

public class RowUserContactBindingImpl extends RowUserContactBinding implements ViewClickCallback {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.view, 4);
    }
    public final ConstraintLayout mboundView0;
    public final ViewClickListener mCallback1;
    /**
     * The shortcut view's background as inflated, kept so it can be restored when a later item has
     * initials again.
     */
    private final Drawable shortcutBackground;

    public long mDirtyFlags = -1L;

    public RowUserContactBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private RowUserContactBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1],
                (View) bindings[4]);
        mboundView0 = (ConstraintLayout) bindings[0];
        // Captured before any bind runs, so it holds the layout's drawable and not the
        // placeholder.
        shortcutBackground = this.shortcutText.getBackground();
        mboundView0.setTag(null);
        ((TextView) bindings[2]).setTag(null);
        ((TextView) bindings[3]).setTag(null);
        ((TextView) bindings[1]).setTag(null);
        setRootTag(view);
        // Assigned before invalidateAll schedules the first bind, which attaches it to the root.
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
            // A value that is not a UserContactItem throws ClassCastException. A null value is
            // accepted.
            this.item = (UserContactItem) variable;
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
        UserContactItem item = this.item;
        java.lang.String itemCutName = null;
        java.lang.String itemNumber = null;
        java.lang.String itemFormattedPhone = null;
        java.lang.String itemName = null;

        // With a null item all four strings stay null. The next steps then hide the name and phone
        // views and show the placeholder badge.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            itemCutName = item.cutName;
            itemNumber = item.number;
            // The region used for formatting is the country of the device's default locale, so the
            // same number can display differently on different devices.
            String country = Locale.getDefault().getCountry();
            itemFormattedPhone = PhoneNumberUtils.formatNumber(item.number, country);
            // formatNumber returns null when it cannot format the input, and an empty string is
            // shown in that case.
            if (itemFormattedPhone == null) {
                itemFormattedPhone = "";
            }
            itemName = item.name;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindings.bindText(this.titleText, itemName);
            // A view hidden by an earlier bind is shown again when its value is present.
            if (itemName == null || itemName.length() == 0) {
                ViewUtils.hide(this.titleText);
            } else {
                this.titleText.setVisibility(View.VISIBLE);
            }
            TextViewBindingAdapter.setText(this.titleText, itemName);
            TextViewBindingAdapter.setText(this.phoneNumberText, itemFormattedPhone);
            // Visibility follows the raw number, not the formatted text, so a number that fails to
            // format stays visible with empty text.
            if (itemNumber == null || itemNumber.length() == 0) {
                ViewUtils.hide(this.phoneNumberText);
            } else {
                this.phoneNumberText.setVisibility(View.VISIBLE);
            }
            TextViewBindings.bindText(this.phoneNumberText, itemFormattedPhone);
            // without initials the shortcut shows a placeholder icon instead
            if (itemCutName == null || itemCutName.length() == 0) {
                // Example: an item with cutName "" clears the text and swaps in the ic_nouser
                // drawable. A later item with cutName "AB" restores the captured background and
                // shows AB.
                this.shortcutText.setText("");
                // The drawable is loaded with the context held in AppContext, not with this view's
                // context.
                Context context = AppContext.context;
                this.shortcutText.setBackgroundDrawable(DrawableUtils.getDrawable(DrawableIds.ic_nouser, context));
            } else {
                this.shortcutText.setBackgroundDrawable(shortcutBackground);
                this.shortcutText.setText(itemCutName);
            }
        }
    }

    // forwards a row click to the item's list click listener, if both are set
    @Override
    public final void onViewClick(View callbackArg_0) {
        // Read at click time, so a click after a rebind goes to the new item.
        UserContactItem item = this.item;
        if (item != null) {
            OnListItemViewClickListener listener = item.getOnListItemViewClickListener();
            if (listener != null) {
                item.getAdapterPosition();
                ((ListItemClickHandler) listener).onListItemViewClick(callbackArg_0, item);
            }
        }
    }
}
