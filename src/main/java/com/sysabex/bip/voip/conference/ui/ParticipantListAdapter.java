/*
 * Drives a list that mixes participant rows with a header row of join and ignore controls. Each
 * ParticipantListItem carries a ParticipantItemType whose ordinal becomes the view type, and
 * onCreateViewHolder maps that number back to the matching holder class. The two callbacks given
 * to the constructor are passed to every header holder the adapter creates. The diff callbacks
 * treat participant rows as the same row when their JIDs match, and header rows as the same row
 * when their drawables match.
 */
package com.sysabex.bip.voip.conference.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.image.AvatarLoader;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.voip.conference.incoming.vm.HeaderButtonsItem;
import com.sysabex.bip.voip.conference.incoming.vm.ParticipantItem;
import com.sysabex.bip.voip.conference.incoming.vm.ParticipantItemType;
import com.sysabex.bip.voip.conference.incoming.vm.ParticipantListItem;
import com.sysabex.bip.conference.model.Participant;

import kotlin.NoWhenBranchMatchedException;

@StabilityInferred(parameters = 1)
public final class ParticipantListAdapter extends BipThemeRecyclerViewListAdapter {
    /**
     * Not null-checked here. HeaderButtonsViewHolder checks both callbacks, so a null one only
     * fails when a header row is first created.
     */
    public final kotlin.jvm.functions.a_2 joinClickListener;
    public final kotlin.jvm.functions.a_2 ignoreClickListener;

    /**
     * Inflates the given layout resource into the parent without attaching it. T records which
     * ParticipantListItem subtype each subclass binds.
     */
    @StabilityInferred(parameters = 2)
    public static abstract class BaseParticipantItemViewHolder<T extends ParticipantListItem> extends BipThemeRecyclerViewHolder {
        public BaseParticipantItemViewHolder(ViewGroup viewGroup, int i) {
            super(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false));
            // Guards against inflation yielding no item view.
            NullChecks.checkNotNullExpressionValue(this.itemView, "inflate(...)");
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class HeaderButtonsViewHolder extends BaseParticipantItemViewHolder<HeaderButtonsItem> {
        public final kotlin.jvm.functions.a_2 ignoreClickListener;
        public final kotlin.jvm.functions.a_2 joinClickListener;
        public final TextView joinButton;
        public final View joinLayout;
        public final View ignoreButton;

        @Override // com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
        public final void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
        }

        public HeaderButtonsViewHolder(ViewGroup viewGroup, kotlin.jvm.functions.a_2 joinClickListener, kotlin.jvm.functions.a_2 ignoreClickListener) {
            super(viewGroup, R.layout.list_item_participant_header_buttons);
            NullChecks.checkNotNullParameter(viewGroup, "parent");
            NullChecks.checkNotNullParameter(joinClickListener, "joinClickListener");
            NullChecks.checkNotNullParameter(ignoreClickListener, "ignoreClickListener");
            this.joinClickListener = joinClickListener;
            this.ignoreClickListener = ignoreClickListener;
            View findViewById = this.itemView.findViewById(R.id.tvCallJoin);
            NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.joinButton = (TextView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.layoutCallJoin);
            NullChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.joinLayout = findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.tvCallIgnore);
            NullChecks.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.ignoreButton = findViewById3;
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class ParticipantItemViewHolder extends BaseParticipantItemViewHolder<ParticipantItem> {
        public final ImageView avatarView;
        public final TextView aliasView;
        public final View initiatorView;

        @Override // com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
        public final void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
        }

        public ParticipantItemViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.list_item_participant);
            NullChecks.checkNotNullParameter(viewGroup, "parent");
            View findViewById = this.itemView.findViewById(R.id.ivAvatar);
            NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.avatarView = (ImageView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.tvAlias);
            NullChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.aliasView = (TextView) findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.viewCallInitiator);
            NullChecks.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.initiatorView = findViewById3;
        }
    }

    public ParticipantListAdapter(kotlin.jvm.functions.a_2 joinClickListener, kotlin.jvm.functions.a_2 ignoreClickListener) {
        super(0);
        this.joinClickListener = joinClickListener;
        this.ignoreClickListener = ignoreClickListener;
    }

    @Override
    public final boolean areContentsTheSame(Object oldObject, Object newObject) {
        ParticipantListItem oldItem = (ParticipantListItem) oldObject;
        ParticipantListItem newItem = (ParticipantListItem) newObject;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        return NullChecks.areEqual(oldItem, newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldObject, Object newObject) {
        ParticipantListItem oldItem = (ParticipantListItem) oldObject;
        ParticipantListItem newItem = (ParticipantListItem) newObject;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        if (oldItem instanceof ParticipantItem) {
            // Participants are the same item when their JIDs match
            return newItem instanceof ParticipantItem
                    && NullChecks.areEqual(((ParticipantItem) oldItem).participant.getJid(), ((ParticipantItem) newItem).participant.getJid());
        }
        // Any other ParticipantListItem subtype throws, so a new item kind needs its own branch
        // here.
        if (!(oldItem instanceof HeaderButtonsItem)) {
            throw new NoWhenBranchMatchedException();
        }
        return newItem instanceof HeaderButtonsItem
                && ((HeaderButtonsItem) oldItem).drawableRes == ((HeaderButtonsItem) newItem).drawableRes;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // The item must be non-null, otherwise this throws.
        ParticipantListItem item = (ParticipantListItem) getItem(i);
        NullChecks.checkNotNull(item);
        // PARTICIPANT maps to 0 and HEADER_BUTTONS maps to 1. onCreateViewHolder relies on this
        // same numbering.
        return item.type.ordinal();
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public final void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int i) {
        BaseParticipantItemViewHolder viewHolder = (BaseParticipantItemViewHolder) bipThemeRecyclerViewHolder;
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(viewHolder, "viewHolder");
        ParticipantListItem participantListItem = (ParticipantListItem) getItem(i);
        if (participantListItem instanceof ParticipantItem) {
            ParticipantItemViewHolder participantItemViewHolder = (ParticipantItemViewHolder) viewHolder;
            ParticipantItem item = (ParticipantItem) participantListItem;
            NullChecks.checkNotNullParameter(item, "item");
            Participant participant = item.participant;
            AvatarLoader.loadAvatar(participantItemViewHolder.avatarView, participant.getJid(), null, participant.getAlias(), false, false, null, null, false, 250);
            participantItemViewHolder.aliasView.setText(participant.getAlias());
            // The marker takes no space for
            // non-initiators.
            participantItemViewHolder.initiatorView.setVisibility(participant.isInitiator() ? View.VISIBLE : View.GONE);
            // The initiator is drawn fully opaque and everyone else at 0.2. The avatar and alias
            // share the same value, and both are reset on each bind for the same recycling reason.
            float f = participant.isInitiator() ? 1.0f : 0.2f;
            participantItemViewHolder.avatarView.setAlpha(f);
            participantItemViewHolder.aliasView.setAlpha(f);
        } else if (participantListItem instanceof HeaderButtonsItem) {
            HeaderButtonsViewHolder headerButtonsViewHolder = (HeaderButtonsViewHolder) viewHolder;
            HeaderButtonsItem item2 = (HeaderButtonsItem) participantListItem;
            NullChecks.checkNotNullParameter(item2, "item");
            // The item's drawable goes on the start (left) side. The zeros clear any drawables on
            // the other sides.
            headerButtonsViewHolder.joinButton.setCompoundDrawablesWithIntrinsicBounds(item2.drawableRes, 0, 0, 0);
            // Listeners are replaced on every bind, so a recycled header never keeps listeners
            // from an earlier binding. Both are built from the holder, using index 0 for the join
            // layout and index 1 for the ignore control.
            headerButtonsViewHolder.joinLayout.setOnClickListener(new ActionSheetParticipantCompanion(headerButtonsViewHolder, 0));
            headerButtonsViewHolder.ignoreButton.setOnClickListener(new ActionSheetParticipantCompanion(headerButtonsViewHolder, 1));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        NullChecks.checkNotNullParameter(parent, "parent");
        // Reverses getItemViewType. A view type outside the enum's range throws
        // ArrayIndexOutOfBoundsException before the switch runs.
        ParticipantItemType type = ParticipantItemType.values()[i];
        switch (type) {
            case PARTICIPANT:
                return new ParticipantItemViewHolder(parent);
            case HEADER_BUTTONS:
                return new HeaderButtonsViewHolder(parent, this.joinClickListener, this.ignoreClickListener);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
