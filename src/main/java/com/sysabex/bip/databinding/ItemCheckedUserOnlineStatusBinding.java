/*
 * Inflates one checked-user row of the online status layout, or binds one already inflated, and
 * exposes its avatar, alias text and checkbox. Both inflate overloads go through bind, which finds
 * each view by id and throws on the first absent one. As a result, rows from these factories hold
 * no null view.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipTextView;

/** View binding of layout item_checked_user_online_status (avatar, alias, checkbox). */
public final class ItemCheckedUserOnlineStatusBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView avatar;
    public final BipTextView alias;
    public final AppCompatCheckBox checkbox;

    public ItemCheckedUserOnlineStatusBinding(LinearLayout rootView, ImageView avatar, BipTextView alias, AppCompatCheckBox checkbox) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.alias = alias;
        this.checkbox = checkbox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCheckedUserOnlineStatusBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    public static ItemCheckedUserOnlineStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the result is the row's own root. A given parent still shapes
        // its layout params.
        View root = inflater.inflate(R.layout.item_checked_user_online_status, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws when a view the binding holds is missing from the layout. */
    public static ItemCheckedUserOnlineStatusBinding bind(View rootView) {
        // Checked in field order: avatar, then alias, then checkbox. For example, a row lacking
        // both alias and checkbox reports only alias.
        ImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatar));
        }
        BipTextView alias = ViewBindings.findChildViewById(rootView, R.id.alias);
        if (alias == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.alias));
        }
        AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
        if (checkbox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.checkbox));
        }
        // The cast throws if the row's root is not a LinearLayout.
        return new ItemCheckedUserOnlineStatusBinding((LinearLayout) rootView, avatar, alias, checkbox);
    }
}
