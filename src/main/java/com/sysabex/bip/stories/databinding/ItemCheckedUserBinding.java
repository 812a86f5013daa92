/*
 * Binds one story privacy list row. inflate inflates item_checked_user and adds it to the parent
 * only when asked, then the constructor finds the avatar, the name and the checkbox inside the
 * root LinearLayout.
 */
package com.sysabex.bip.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.stories.R;

/** The views of item_checked_user (a story privacy list row); the name and the checkbox go by two names each. */
public final class ItemCheckedUserBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView avatar;
    public final TextView alias;
    public final TextView titleView;
    public final CheckBox checkbox;
    public final CheckBox checkBox;

    private ItemCheckedUserBinding(LinearLayout root) {
        this.rootView = root;
        this.avatar = root.findViewById(R.id.avatar);
        this.alias = root.findViewById(R.id.alias);
        // titleView holds the same TextView object as alias, and checkBox the same CheckBox as
        // checkbox, so a change made through either name reaches the one view.
        this.titleView = alias;
        this.checkbox = root.findViewById(R.id.checkbox);
        this.checkBox = checkbox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCheckedUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached, so the inflater returns the row itself and the cast to
        // LinearLayout holds whichever way attachToParent is set. The row is then added by hand.
        View view = inflater.inflate(R.layout.item_checked_user, parent, false);
        if (attachToParent) parent.addView(view);
        return new ItemCheckedUserBinding((LinearLayout) view);
    }
}
