/*
 * Lists conference participants as rows showing a name, an avatar, a blocked marker and audio and
 * video call buttons. Each item is a UserEntity taken from the adapter's current list. Button taps
 * go to CallLogClickListener instances that hold this adapter and the row's contact.
 */
package com.sysabex.bip.ui.conference;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.image.AvatarLoader;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.Sql.UserEntity;

import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

public class CallLogAdapter extends BipThemeRecyclerViewListAdapter {
    public final PublishSubject actionSubject;

    public CallLogAdapter(PublishSubject actionSubject) {
        super(ThemeManager.INSTANCE.getCurrentTheme());
        this.actionSubject = actionSubject;
    }

    /**
     * Rows are matched by UserEntity.equals. Only matched pairs then reach areContentsTheSame,
     * which compares nothing but the jid. A change to alias, avatar or blocked state alone
     * therefore does not count as a content change.
     */
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return ((UserEntity) oldItem).equals((UserEntity) newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Objects.equals(((UserEntity) oldItem).getJid(), ((UserEntity) newItem).getJid());
    }

    @Override
    public final void bindViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        CallLogViewHolder viewHolder = (CallLogViewHolder) holder;
        // The position indexes the adapter's current list directly, and every element is expected
        // to be a UserEntity.
        UserEntity contact = (UserEntity) getCurrentList().get(position);
        String jid = contact.getJid();
        String alias = contact.getAlias();
        String avatar = contact.getAvatar();
        boolean isTimsUser = contact.isTimsUser();

        ViewUtils.setVisible(contact.isBlocked(), viewHolder.blockedIcon);

        if (viewHolder.aliasView != null) {
            // A null or empty alias falls back to a display name built from the jid. This fallback
            // name is also what the avatar loader below receives.
            if (TextUtils.isEmpty(alias)) {
                alias = JidUtils.getDisplayName(jid);
            }
            viewHolder.aliasView.setText(alias);
        }

        if (viewHolder.audioCallButton != null) {
            // Each button is tagged with its row position. Its listener gets the contact directly,
            // with 0 for audio and 1 for video.
            viewHolder.audioCallButton.setTag(position);
            viewHolder.audioCallButton.setOnClickListener(new CallLogClickListener(this, contact, 0));
        }

        if (viewHolder.videoCallButton != null) {
            viewHolder.videoCallButton.setTag(position);
            viewHolder.videoCallButton.setOnClickListener(new CallLogClickListener(this, contact, 1));
        }

        AvatarLoader.load(viewHolder.avatarView, jid, avatar, alias, isTimsUser);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(com.sysabex.bip.R.layout.item_conference_info, parent, false);

        return new CallLogViewHolder(v);
    }
}
