/*
 * Holds the five views of a participant row, found once by id under the given root so that code
 * using the row reaches them through fields. The constructor is private, so bind is the only way
 * to build one.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;

/** Binding of item_participant_details: a participant or invited user's row. */
public final class ItemParticipantDetailsBinding implements ViewBinding {
    private final View root;
    public final View containerMainInfo;
    public final ImageView userPhoto;
    public final TextView textName;
    public final TextView badgeAdmin;
    public final ImageView buttonAction;

    private ItemParticipantDetailsBinding(View root) {
        this.root = root;
        // findViewById returns null for an id that is absent from the layout, and no check
        // follows, so a missing view leaves its field null instead of failing here.
        containerMainInfo = root.findViewById(R.id.containerMainInfo);
        userPhoto = root.findViewById(R.id.userPhoto);
        textName = root.findViewById(R.id.textName);
        badgeAdmin = root.findViewById(R.id.badgeAdmin);
        buttonAction = root.findViewById(R.id.buttonAction);
    }

    public static ItemParticipantDetailsBinding bind(View root) {
        return new ItemParticipantDetailsBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
