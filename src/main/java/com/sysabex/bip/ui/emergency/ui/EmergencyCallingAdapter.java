/*
 * Binds a list of EmergencyUser entries to rows that show a name, a round-cropped avatar, a
 * participant marker and a phone button, and passes row taps, long presses and phone taps to the
 * OnCallingActionListener given to the constructor. Each bind creates fresh click listener objects
 * from the holder and user, and the static handle methods on ViewHolder take that same pair and
 * reach the listener through the holder's adapter reference. Rows are read by position from items,
 * and EmergencyUsersDiffCallback compares two lists by userId for identity and by equals for
 * content.
 */
package com.sysabex.bip.ui.emergency.ui;

import android.content.Context;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import o.CallClickListener;
import o.DeviceIds;
import o.EmergencyUser;
import o.ImageLoader2;
import o.ItemClickListener;
import o.ItemLongClickListener;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

public class EmergencyCallingAdapter extends BipThemeRecyclerViewAdapter {
    EmergencyCallingAdapter(Context context, OnCallingActionListener listener) {
        super(context, ThemeManager.getInstance());
        this.context = context;
        this.listener = listener;
    }

    /**
     * Package-visible, mutable backing list read by position during binding; it starts empty, so
     * the list shows no rows until items is filled or replaced.
     */
    List<EmergencyUser> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(p.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the inflated root its layout params.
        View v = layoutInflater.inflate(R.layout.emergency_calling_list_item, p, false);
        return new ViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(ThemeContext _themeContext, BipThemeRecyclerViewHolder h, int pos) {
        // The cast holds because onCreateViewHolder is the only place rows are created and it
        // always returns this ViewHolder type.
        ViewHolder holder = (ViewHolder) h;
        EmergencyUser user = items.get(pos);

        holder.nameView.setText(user.displayName);
        // The row keeps the bound user's id so later code on the holder knows which contact it
        // shows.
        holder.userId = user.userId;

        ImageLoader2.ImageRequest request = ImageLoader2.createRequest(holder.avatarView, user.userId, user.displayName);
        // circleCrop is set on the request before load so the crop applies to this fetch.
        request.circleCrop = true;
        ImageLoader2.load(request);

        // Visibility is set on every bind, in both directions, because a recycled row still
        // carries the marker state of the user it showed before; here it is shown only when
        // timsUser is false.
        ViewVisibility.setVisible(!user.timsUser, holder.participantView);

        // New listeners are created on every bind so they capture the current user rather than the
        // one a recycled row last showed.
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(holder, user));
        holder.itemView.setOnClickListener(new ItemClickListener(holder, user));
        holder.phoneView.setOnClickListener(new CallClickListener(holder, user));
    }

    @Override
    public int getItemCount() {
        // Returns 0 when items has been set to null, instead of throwing.
        return items != null ? items.size() : 0;
    }

    public class ViewHolder extends BipThemeRecyclerViewHolder {
        String userId;

        private EmergencyCallingAdapter adapter;

        private View container;

        ImageView avatarView;
        ImageView participantView;
        TextView nameView;
        ImageView phoneView;

        ViewHolder(View itemView) {
            super(itemView);
            // Captures the outer adapter so the static handlers can reach its listener from a
            // holder alone.
            adapter = EmergencyCallingAdapter.this;
            container = itemView.findViewById(R.id.ll_emergency_calling_item_container);
            avatarView = itemView.findViewById(R.id.img_emg_user_avatar);
            participantView = (ImageView) itemView.findViewById(R.id.iv_emg_participant_tims_user);
            nameView = itemView.findViewById(R.id.emg_txt_name);
            phoneView = (ImageView) itemView.findViewById(R.id.ic_emg_phone);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext){
            ThemeUtils.applyTextColor(themeContext, nameView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applySelector(themeContext, container, R.attr.themeSelectorSmallRadiusAction);
            ThemeUtils.applyBackground(themeContext, container, R.attr.themeEmergencyContactItemBackground);
        }

        /**
         * Returns true in both branches, so the long press is reported as handled even when no
         * listener is set.
         */
        public static boolean handleLongClick(final ViewHolder holder, final EmergencyUser user){
            if(holder.adapter.listener!=null){
                holder.adapter.listener.onItemLongClick(user);
                return true;
            }
            return true;
        }

        public static void handleClick(final ViewHolder holder, final EmergencyUser user){
            if(holder.adapter.listener!=null){
                holder.adapter.listener.onItemClick(user);
            }
        }

        /**
         * The phone number is formatted from userId only when a listener exists; the listener
         * receives the raw id, the formatted number and the timsUser flag.
         */
        public static void handleCallClick(final ViewHolder holder, final EmergencyUser user){
            if(holder.adapter.listener !=null){
                final String phoneNumber = DeviceIds.formatPhoneNumber(user.userId);
                holder.adapter.listener.onCallRequested(user.userId,phoneNumber,user.timsUser);
            }
        }
    }


    public class EmergencyUsersDiffCallback extends DiffUtil.Callback {
        private List<EmergencyUser> newList;
        private List<EmergencyUser> oldList;

        /**
         * Arguments come in new-then-old order, the reverse of the DiffUtil.Callback method names.
         */
        EmergencyUsersDiffCallback(List<EmergencyUser> newList, List<EmergencyUser> oldList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Requires a non-null userId on each old-list item, since equals is called on it.
            return oldList.get(oldItemPosition).userId.equals(newList.get(newItemPosition).userId);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Whether a row is rebound depends entirely on EmergencyUser.equals.
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }

    /**
     * May be null; every handler checks it before calling.
     */
    private OnCallingActionListener listener;

    public interface OnCallingActionListener {
        void onCallRequested(String userId,String phoneNumber,Boolean isTims);
        void onItemLongClick(EmergencyUser user);
        void onItemClick(EmergencyUser user);
    }
}
