/*
 * Lists group participants, each with a selection marker, an alias highlighted against
 * pendingItems, and an avatar. Rows come from visibleParticipants. originalParticipants starts as
 * an identical but separate copy. selectedIds is the caller's own set, stored by reference and
 * read at bind time, so changes made to it appear once rows are rebound. Themed colours are
 * applied through each holder's applyTheme.
 */
package com.sysabex.bip.voip.conference.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.image.AvatarLoader;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.ui.adapters.LanguageFilter;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.bip.ui.groupchat.GroupParticipant;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.ui.base.decorators.RecyclerDecoration;
import com.sysabex.core_ui.utils.TextHighlighter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ParticipantsListAndSelectAdapter extends BipThemeRecyclerViewAdapter implements RecyclerDecoration {
    public final HashSet<String> selectedIds;
    public final ArrayList<GroupParticipant> originalParticipants;
    public final ArrayList<GroupParticipant> visibleParticipants;
    public final ArrayList<Object> pendingItems = new ArrayList<>();
    public final LanguageFilter itemDecorator = new LanguageFilter(this, 3);

    public ParticipantsListAndSelectAdapter(List<GroupParticipant> participants, HashSet<String> selectedIds) {
        // Rows start with the default theme.
        super(ThemeManager.DEFAULT.getDefaultTheme());
        // Each list is a separate copy. Filtering visibleParticipants leaves originalParticipants
        // intact, and later changes to the caller's list do not reach the adapter.
        this.originalParticipants = new ArrayList<>(participants);
        this.visibleParticipants = new ArrayList<>(participants);
        this.selectedIds = selectedIds;
    }

    @Override
    public final int getItemCount() {
        return ViewUtils.size(visibleParticipants);
    }

    @Override
    public final void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        ParticipantViewHolder participantViewHolder = (ParticipantViewHolder) holder;
        // An out-of-range position yields null. In that case the holder is left exactly as it was.
        GroupParticipant participant = getItemAt(position);
        if (participant != null) {
            // A row shows as checked only when its JID is present in selectedIds.
            ViewUtils.setChecked(selectedIds.contains(participant.jid), participantViewHolder.selectView);
            // The alias and avatar views come from unchecked findViewById calls, so they may be
            // null and are skipped when they are.
            if (participantViewHolder.aliasView != null) {
                participantViewHolder.aliasView.setText(TextHighlighter.highlight(pendingItems, participant.getAlias()));
            }
            if (participantViewHolder.avatarView != null) {
                String avatarUrl = participant.getAvatarUrl();
                AvatarLoader.loadCircleAvatar(participantViewHolder.avatarView, participant.jid, participant.avatarVersion, avatarUrl, participant.avatarDefault);
            }
            // Records the row's adapter position at bind time as the tag on the main info view.
            // The tag is only refreshed when the row is bound again.
            Integer bindingAdapterPosition = participantViewHolder.getBindingAdapterPosition();
            participantViewHolder.mainInfoView.setTag(bindingAdapterPosition);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.participant_select_list_item, parent, false);
        return new ParticipantViewHolder(view);
    }

    @Override
    public final boolean onInterceptItemClick(int position, RecyclerView recyclerView) {
        return false;
    }

    public final GroupParticipant getItemAt(int position) {
        // With 3 visible participants, positions 0 to 2 return a participant, while -1 and 3
        // return null.
        return position >= 0 && position < ViewUtils.size(visibleParticipants) ? visibleParticipants.get(position) : null;
    }

    public static class ParticipantViewHolder extends BipThemeRecyclerViewHolder {

        public final View mainInfoView;
        public final BipThemeImageView selectView;
        public final TextView aliasView;
        public final CircleFrameImageView avatarView;

        /**
         * None of these lookups is checked. Binding guards aliasView and avatarView, but it uses
         * selectView and mainInfoView directly.
         */
        public ParticipantViewHolder(View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.ivSelect);
            aliasView = itemView.findViewById(R.id.tv_user_alias);
            avatarView = itemView.findViewById(R.id.iv_circle_avatar);
            mainInfoView = itemView.findViewById(R.id.ll_main_info);
        }

        @Override
        public final void applyTheme(Theme theme) {
            // Gives the alias the theme's primary text colour and gives the main info block the
            // theme's selectable background.
            ThemeUtils.applyTextColor(theme, aliasView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyBackground(theme, mainInfoView, R.attr.themeSelectableItemBackground);
        }
    }
}
