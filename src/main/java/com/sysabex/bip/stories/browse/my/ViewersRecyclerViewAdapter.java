/*
 * Lists the people who saw or reacted to one of the user's stories, one row per StoryViewerItem.
 * onCreateViewHolder creates a ViewerViewHolder for every view type. onBindViewHolder fills that
 * holder from the item at the position: avatar, alias and date, then emoji and reaction views
 * picked by the item's state. The two diff callbacks decide how list updates are matched and
 * redrawn, and each holder's applyTheme colors its own views from the current Theme.
 */
package com.sysabex.bip.stories.browse.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.image.AvatarLoader;
import com.sysabex.bip.stories.data.entities.StoryReactedState;
import com.sysabex.bip.stories.data.entities.StoryViewedReactedState;
import com.sysabex.bip.stories.data.entities.StoryViewedState;
import com.sysabex.bip.stories.data.entities.StoryViewerItem;
import com.sysabex.bip.stories.data.entities.StoryViewerState;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ViewUtils;

@StabilityInferred(parameters = 1)
public final class ViewersRecyclerViewAdapter extends BipThemeRecyclerViewListAdapter {

    public ViewersRecyclerViewAdapter() {
        super(0);
    }

    /**
     * Holds the views of one viewer row, found once when the row is created so that binding does
     * no lookups.
     */
    @StabilityInferred(parameters = 0)
    public static final class ViewerViewHolder extends BipThemeRecyclerViewHolder {
        public final ImageView avatarView;
        public final TextView aliasView;
        public final ImageView emojiBackgroundView;
        public final TextView emojiView;
        public final TextView dateView;
        public final ImageView reactionBackgroundView;
        public final TextView reactionView;

        public ViewerViewHolder(ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself;
            // the parent is passed only for its layout params.
            super(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_story_viewer_contact, viewGroup, false));
            View view = this.itemView;
            NullChecks.checkExpressionNotNull(view, "inflate(...)");
            View findViewById = this.itemView.findViewById(R.id.iv_circle_avatar);
            NullChecks.checkExpressionNotNull(findViewById, "findViewById(...)");
            this.avatarView = (ImageView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.tv_user_alias);
            NullChecks.checkExpressionNotNull(findViewById2, "findViewById(...)");
            this.aliasView = (TextView) findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.tv_date);
            NullChecks.checkExpressionNotNull(findViewById3, "findViewById(...)");
            this.dateView = (TextView) findViewById3;
            View findViewById4 = this.itemView.findViewById(R.id.tv_user_emoji);
            NullChecks.checkExpressionNotNull(findViewById4, "findViewById(...)");
            this.emojiView = (TextView) findViewById4;
            View findViewById5 = this.itemView.findViewById(R.id.tv_user_reaction);
            NullChecks.checkExpressionNotNull(findViewById5, "findViewById(...)");
            this.reactionView = (TextView) findViewById5;
            View findViewById6 = this.itemView.findViewById(R.id.iv_emoji_background);
            NullChecks.checkExpressionNotNull(findViewById6, "findViewById(...)");
            this.emojiBackgroundView = (ImageView) findViewById6;
            View findViewById7 = this.itemView.findViewById(R.id.iv_reaction_background);
            NullChecks.checkExpressionNotNull(findViewById7, "findViewById(...)");
            this.reactionBackgroundView = (ImageView) findViewById7;
        }

        /**
         * The emoji and reaction backgrounds share one tint, so the two badges always look alike
         * whichever of them is shown.
         */
        @Override
        public void applyTheme(Theme theme) {
            NullChecks.checkParameterNotNull(theme, "theme");
            ThemeUtils.applyTextColor(theme, this.aliasView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(theme, this.dateView, R.attr.themeTextSecondaryColor);
            ThemeUtils.applyTint(theme, R.attr.themeColor0, this.emojiBackgroundView, this.reactionBackgroundView);
        }
    }

    /**
     * Contents count as the same when both items have equal userId values, compared with
     * NullChecks.areEqual, so no other field is looked at here.
     */
    @Override
    public boolean areContentsTheSame(Object oldObject, Object newObject) {
        StoryViewerItem oldItem = (StoryViewerItem) oldObject;
        StoryViewerItem newItem = (StoryViewerItem) newObject;
        NullChecks.checkParameterNotNull(oldItem, "oldItem");
        NullChecks.checkParameterNotNull(newItem, "newItem");
        return NullChecks.areEqual(oldItem.userId, newItem.userId);
    }

    /**
     * Items match only when the two objects are equal as a whole, according to StoryViewerItem's
     * equals.
     */
    @Override
    public boolean areItemsTheSame(Object oldObject, Object newObject) {
        StoryViewerItem oldItem = (StoryViewerItem) oldObject;
        StoryViewerItem newItem = (StoryViewerItem) newObject;
        NullChecks.checkParameterNotNull(oldItem, "oldItem");
        NullChecks.checkParameterNotNull(newItem, "newItem");
        return NullChecks.areEqual(oldItem, newItem);
    }

    @Override
    public void onBindViewHolder(Theme theme, BipThemeRecyclerViewHolder viewHolder, int position) {
        NullChecks.checkParameterNotNull(theme, "theme");
        NullChecks.checkParameterNotNull(viewHolder, "viewHolder");
        // The cast needs every listed object to be a StoryViewerItem, and the holder must be a
        // ViewerViewHolder, which onCreateViewHolder always returns.
        StoryViewerItem item = (StoryViewerItem) getItem(position);
        ViewerViewHolder viewerViewHolder = (ViewerViewHolder) viewHolder;
        // The avatar is loaded from the user id, the avatar URL and the alias, and the remaining
        // arguments are passed as given.
        AvatarLoader.load$default(viewerViewHolder.avatarView, item.userId, item.avatarUrl, item.alias, true, false, null, null, false, 240);
        viewerViewHolder.aliasView.setText(item.alias);
        viewerViewHolder.dateView.setText(item.date);
        // Each branch sets both texts and both visibilities because holders are reused, so values
        // left from an earlier row would show otherwise. A state that fits no branch leaves these
        // views as they were.
        com.facebook.react.modules.systeminfo.StoryViewerStateBase state = item.state;
        // A reacted state and a viewed state are drawn the same way: the emoji and its background
        // are shown, and the reaction text is cleared and hidden.
        if (state instanceof StoryReactedState) {
            viewerViewHolder.emojiView.setText(((StoryReactedState) state).emoji);
            viewerViewHolder.reactionView.setText("");
            ViewUtils.setVisible(true, viewerViewHolder.emojiView, viewerViewHolder.emojiBackgroundView);
            ViewUtils.setVisible(false, viewerViewHolder.reactionView, viewerViewHolder.reactionBackgroundView);
        } else if (state instanceof StoryViewedState) {
            viewerViewHolder.emojiView.setText(((StoryViewedState) state).emoji);
            viewerViewHolder.reactionView.setText("");
            ViewUtils.setVisible(true, viewerViewHolder.emojiView, viewerViewHolder.emojiBackgroundView);
            ViewUtils.setVisible(false, viewerViewHolder.reactionView, viewerViewHolder.reactionBackgroundView);
        } else if (state instanceof StoryViewedReactedState) {
            viewerViewHolder.emojiView.setText(((StoryViewedReactedState) state).emoji);
            viewerViewHolder.reactionView.setText(((StoryViewedReactedState) state).reaction);
            ViewUtils.setVisible(true, viewerViewHolder.emojiView, viewerViewHolder.reactionView, viewerViewHolder.emojiBackgroundView, viewerViewHolder.reactionBackgroundView);
        } else if (NullChecks.areEqual(state, StoryViewerState.INSTANCE)) {
            viewerViewHolder.emojiView.setText("");
            viewerViewHolder.reactionView.setText("");
            ViewUtils.setVisible(false, viewerViewHolder.emojiView, viewerViewHolder.reactionView, viewerViewHolder.emojiBackgroundView, viewerViewHolder.reactionBackgroundView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NullChecks.checkParameterNotNull(parent, "parent");
        return new ViewerViewHolder(parent);
    }
}
