/*
 * Shows favorite contacts as a themed list of UserEntity rows, each with an alias, an avatar, a
 * blocked overlay and, in edit mode, a remove icon. RecyclerView creates rows through
 * onCreateViewHolder, which builds an ItemViewHolder that looks up its child views once. The theme
 * base class then calls onBindViewHolder with the current theme to fill each row from the entity
 * at that position. Taps, long presses and remove taps go to listener objects that are given this
 * adapter, and swipe-reorder moves reach onItemMove, which runs a MoveContactAction on the RxJava
 * io scheduler.
 */
package com.sysabex.bip.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.e.i.RxErrorLogger;
import com.sysabex.bip.R;
import com.sysabex.bip.data.CompleteAction;
import com.sysabex.bip.data.MoveContactAction;
import com.sysabex.bip.image.AvatarLoader;
import com.sysabex.bip.stickers.ui.mediator.ContactClickListener;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.bip.voip.callhistory.FavoriteContactAdapterListener;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.ui.base.callbacks.swipereorder.SwipeReorderCallback;
import com.sysabex.biputil.ui.base.callbacks.swipereorder.SwipeReorderTouchHelper;
import com.sysabex.entities.Sql.UserEntity;

import io.reactivex.functions.BiPredicate;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

@StabilityInferred(parameters = 0)
public final class FavoriteContactsCallRecyclerViewAdapter extends BipThemeRecyclerViewListAdapter implements SwipeReorderCallback {

    public SwipeReorderTouchHelper swipeReorderCallback;
    public FavoriteContactAdapterListener callHistory;
    /**
     * Read only while a row binds, so after this changes the rows must be rebound before remove
     * icons appear or hide.
     */
    public boolean isEditMode;


    /**
     * The theme is taken from ThemeManager when the adapter is constructed.
     */
    public FavoriteContactsCallRecyclerViewAdapter() {
        super(ThemeManager.INSTANCE.getTheme());
    }


    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        BiPredicate biPredicate = ObjectHelper.equalsPredicate();
        new CompletableFromAction(new MoveContactAction(fromPosition, toPosition)).subscribeOn(Schedulers.io()).subscribe(new CompleteAction(1), new RxErrorLogger(13));
    }


    @Override
    public final void onItemClear() {
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        UserEntity oldItem1 = (UserEntity) oldItem;
        UserEntity newItem1 = (UserEntity) newItem;
        NullChecks.checkNotNullParameter(oldItem1, "oldItem");
        NullChecks.checkNotNullParameter(newItem1, "newItem");
        return NullChecks.areEqual(oldItem1, newItem1);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        UserEntity oldItem1 = (UserEntity) oldItem;
        UserEntity newItem1 = (UserEntity) newItem;
        NullChecks.checkNotNullParameter(oldItem1, "oldItem");
        NullChecks.checkNotNullParameter(newItem1, "newItem");
        return NullChecks.areEqual(oldItem1.getJid(), newItem1.getJid());
    }

    @Override
    public final void onBindViewHolder(Theme theme, BipThemeRecyclerViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(holder, "viewHolder");
        UserEntity data = (UserEntity) getItem(position);
        String alias = data.getAlias();
        holder.aliasText.setText(alias);
        // The avatar is made visible again on every bind before loading, whatever an earlier use
        // of this row did to it.
        ViewUtils.setVisible(true, holder.avatarView);
        AvatarLoader.load(holder.avatarView, data.getJid(), data.getAvatar(), data.getAlias(), data.isTimsUser(), false, null, null, false, 240);
        // The overlay follows each entity's blocked flag, so a recycled row never keeps another
        // contact's overlay.
        ViewUtils.setVisible(data.isBlocked(), holder.blockedLayout);
        ViewUtils.setVisible(isEditMode, holder.removeIcon);
        // The reorder handle is hidden in both normal and edit mode in this adapter.
        ViewUtils.setVisible(false, holder.changeOrderView);
        // These listeners capture the position and entity at bind time, so each bind replaces
        // them.
        holder.contactView.setOnClickListener(new ContactClickListener(this, position, data));
        holder.removeIcon.setOnClickListener(new ApplyClickListener(this, data, 0));
        holder.contactView.setOnLongClickListener(new ContactLongClickHandler(this, position, holder));
    }

    public final void onDestroy() {
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Every row uses this
        // one layout whatever the viewType.
        View inflate2 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_favorite_list_item, parent, false);
        NullChecks.checkNotNull(inflate2);
        return new ItemViewHolder(inflate2);
    }


    /**
     * Each of the six lookups is checked for null, so a layout missing one of these ids fails when
     * the holder is created rather than later during a bind.
     */
    public final class ItemViewHolder extends BipThemeRecyclerViewHolder {
        public final View contactView;
        public final TextView aliasText;
        public final CircleFrameImageView avatarView;
        public final View removeIcon;
        public final View blockedLayout;
        public final View changeOrderView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.v_contact);
            NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.contactView = findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_user_alias);
            NullChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.aliasText = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.iv_circle_avatar);
            NullChecks.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.avatarView = (CircleFrameImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.iv_remove);
            NullChecks.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.removeIcon = findViewById4;
            View findViewById5 = itemView.findViewById(R.id.rl_blocked_layout);
            NullChecks.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.blockedLayout = findViewById5;
            View findViewById6 = itemView.findViewById(R.id.iv_change_order);
            NullChecks.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
            this.changeOrderView = findViewById6;
        }


        @Override
        public final void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ThemeUtils.applyTextColor(theme, this.aliasText, R.attr.inputDiscoverSecondaryDescText);
        }
    }
}
