/*
 * Lists a user's phone entries, each row showing the number reduced to digits plus up to three
 * action views. Entries are UserEntity rows, matched by jid and compared by equals. bindPhoneItem
 * reads the entry at the given position from the current list and shows the two Tims actions only
 * for Tims users. It also attaches click listeners that pass the holder, the entry and an action
 * code to actionHandler. When hideActions is set, every holder hides all three actions instead.
 */
package com.sysabex.bip.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.entities.Sql.UserEntity;

import java.util.Objects;

public class PhoneInfoListAdapter extends BipThemeRecyclerViewListAdapter {
    public final com.facebook.react.views.imagehelper.b actionHandler;
    public final boolean hideActions;

    public PhoneInfoListAdapter(com.facebook.react.views.imagehelper.b actionHandler, boolean hideActions) {
        // The theme is read once, when the adapter is created.
        super(ThemeManager.INSTANCE.getCurrentTheme());
        this.actionHandler = actionHandler;
        this.hideActions = hideActions;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((UserEntity) oldItem).equals((UserEntity) newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldObject, Object newObject) {
        UserEntity oldItem = (UserEntity) oldObject;
        UserEntity newItem = (UserEntity) newObject;
        return Objects.equals(oldItem.getJid(), newItem.getJid());
    }

    @Override
    public final void bindPhoneItem(Theme theme, BipThemeRecyclerViewHolder holder,
                                    int position) {
        PhoneInfoViewHolder mHolder = (PhoneInfoViewHolder) holder;
        UserEntity phoneItem = (UserEntity) getCurrentList().get(position);

        // Show only the digits of the raw number, falling back to the jid
        String rawPhoneNumber = phoneItem.getRawPhoneNumber();
        // For example, the raw number "+90 (532) 111 22 33" shows as "905321112233". An empty or
        // null raw number falls back to the jid, with its non-digits removed the same way.
        String phoneNumber = (TextUtils.isEmpty(rawPhoneNumber) ? phoneItem.getJid() : rawPhoneNumber)
                .replaceAll("\\D+", "");
        mHolder.phoneNumberView.setText(phoneNumber);

        boolean timsUser = phoneItem.isTimsUser();
        View firstTimsActionView = mHolder.firstTimsActionView;
        View secondTimsActionView = mHolder.secondTimsActionView;
        ViewUtils.setVisible(timsUser, firstTimsActionView, secondTimsActionView);
        View phoneActionView = mHolder.phoneActionView;
        // The holder's own copy of hideActions decides here, and it overrides the Tims check above
        // by hiding all three views.
        if (mHolder.hideActions) {
            ViewUtils.setVisible(false, firstTimsActionView, secondTimsActionView, phoneActionView);
        } else {
            // New listeners are made on every bind with this entry, so a recycled row reports its
            // current entry. The codes are 0 for the phone action, 1 for the second Tims action
            // and 2 for the first.
            phoneActionView.setOnClickListener(
                    new PhoneActionClickListener(mHolder, actionHandler, phoneItem, 0));
            secondTimsActionView.setOnClickListener(
                    new PhoneActionClickListener(mHolder, actionHandler, phoneItem, 1));
            firstTimsActionView.setOnClickListener(
                    new PhoneActionClickListener(mHolder, actionHandler, phoneItem, 2));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.phone_list_item, parent, false);
        return new PhoneInfoViewHolder(itemView, hideActions);
    }
}
