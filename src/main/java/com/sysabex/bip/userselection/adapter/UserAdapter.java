/*
 * Shows a list of users in a RecyclerView, each row with an alias, an optional status line, an
 * avatar and a check box whose look depends on a CheckBoxType. Rows are inflated in
 * onCreateViewHolder, filled from a UserItem in onBindThemedViewHolder, and themed in
 * ViewHolder.bindTheme. The adapter also acts as a SectionIndexer: getSectionIndexer scans the
 * current list for distinct first letters and caches a UserSectionIndexer, which the three
 * SectionIndexer methods hand their calls to. For diffing, rows with equal jid count as the same
 * item, and whole UserItem values are compared to detect content changes.
 */
package com.sysabex.bip.userselection.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.emoji.view.EmojiTextView;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.decorators.ThemeDecorator;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.selectors.ColorStateListBuilder;
import com.sysabex.bip.theme.selectors.BackgroundSelector;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.bip.user_selected.AttrIds;
import com.sysabex.bip.user_selected.DrawableIds;
import com.sysabex.bip.user_selected.UserSelectedId;
import com.sysabex.bip.user_selected.LayoutIds;
import com.sysabex.bip.user_selected.databinding.ItemUserBinding;
import com.sysabex.bip.userselection.data.UserItem;
import com.sysabex.bip.userselection.ui.UserSectionIndexer;
import com.sysabex.bip.utils.avatar.AvatarImageLoader;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.bip.image.AvatarLoader;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.RowClickListener;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * The only constructor sets showCheckBoxes, sectionsEnabled and useCheckBoxTicks to true, and they
 * are final, so every instance runs with check boxes, ticks and sections on.
 */
public final class UserAdapter extends BipThemeRecyclerViewListAdapter implements SectionIndexer, ThemeDecorator {

    /**
     * Chooses the checked drawable and the checked tint colour in ViewHolder.bindTheme.
     */
    public final CheckBoxType checkBoxType;
    public final AvatarLoader avatarLoader;
    public final RowClickListener selectionListener;
    public final boolean showCheckBoxes;
    public final boolean sectionsEnabled;
    public final boolean useCheckBoxTicks;
    /**
     * Null until the first getSectionIndexer call, and replaced there whenever the scanned letter
     * string differs from the cached one.
     */
    public UserSectionIndexer sectionIndexer;

    public enum CheckBoxType {
        BLUE_TICK,
        RED_REMOVE_TICK
    }

    public UserAdapter(CheckBoxType checkBoxType, AvatarLoader avatarLoader, RowClickListener selectionListener) {
        super(0);
        this.checkBoxType = checkBoxType;
        this.avatarLoader = avatarLoader;
        this.selectionListener = selectionListener;
        this.showCheckBoxes = true;
        this.sectionsEnabled = true;
        this.useCheckBoxTicks = true;
    }

    @Override
    public void onBindThemedViewHolder(final Theme theme, final BipThemeRecyclerViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder vh = (ViewHolder) holder;
        final UserItem user = (UserItem) getItem(position);
        // A null item leaves the recycled row showing whatever it last displayed.
        if (user != null) {
            final UserAdapter self = this;
            ItemUserBinding b = vh.binding;
            if (showCheckBoxes) {
                if (useCheckBoxTicks) {
                    ViewUtils.setVisible(true, b.checkbox);
                    // The checked state selects between the drawables and tints built in
                    // bindTheme.
                    b.checkbox.setChecked(user.isChecked);
                } else {
                    ViewUtils.setVisible(user.isChecked, b.ivSelect);
                }
            }
            String userName = user.alias;
            b.tvUserAlias.setText(userName);
            // Reserves 20dp at the end of the alias while sections are enabled, and no padding
            // otherwise.
            int aliasTextEnd = sectionsEnabled ? ViewUtils.dpToPx(20.0f) : 0;
            b.tvUserAlias.setPadding(0, 0, aliasTextEnd, 0);
            String userStatus = user.statusText;
            b.tvUserStatus.setText(userStatus);
            boolean hideStatus = true;
            // The status is shown only when it is non-null and holds a non-whitespace character,
            // so null, "" or "  " all hide the line with GONE.
            if (userStatus != null ? !kotlin.text.StringsKt.isBlank(userStatus) : false) {
                hideStatus = false;
            }
            b.tvUserStatus.setVisibility(!hideStatus ? View.VISIBLE : View.GONE);
            // Each bind creates fresh listeners that carry the current item; the last argument is
            // 0 for the check box and 1 for the whole row.
            b.checkbox.setOnClickListener(new ActionSheetParticipantCompanion(self, user, 0));
            b.container.setOnClickListener(new ActionSheetParticipantCompanion(self, user, 1));
            // The cast throws ClassCastException if the AvatarLoader passed to the constructor is
            // not an AvatarImageLoader.
            CircleFrameImageView bipCircleFrameImageView = b.ivCircleAvatar;
            ((AvatarImageLoader) avatarLoader).loadAvatar(bipCircleFrameImageView, user.jid, user.avatar, userName);
        }
    }

    /**
     * Builds the section index from the first letter of each user name; digits and '+' fall under '#'.
     * The index is rebuilt only when the set of letters changes.
     */
    public final UserSectionIndexer getSectionIndexer() {
        // Callers of this method treat a null result as having no sections.
        if (!sectionsEnabled) {
            return null;
        }
        String letters = "";
        // Letters are collected in list order, not sorted: aliases "bob", "Ann", "9x", "ben" give
        // "BA#".
        for (UserItem item : (List<UserItem>) getCurrentList()) {
            String userName = item.alias;
            if (userName != null) {
                Character firstChar;
                // An empty alias contributes no letter, the same as a null alias.
                if (userName.length() == 0) {
                    firstChar = null;
                } else {
                    firstChar = userName.charAt(0);
                }
                if (firstChar != null) {
                    char charValue = firstChar;
                    Locale locale = Locale.getDefault();
                    // Uppercasing in the default locale can yield more than one character, and
                    // only the first character of the result is kept.
                    char letter = StringsKt.first(com.huawei.wisesecurity.kfs.validation.constrains.validator.a_2.q(CharsKt.uppercase(charValue,
                            locale)));
                    if (Character.isDigit(letter) || letter == '+') {
                        letter = '#';
                    }
                    // The check is case-sensitive, which is enough because every letter has
                    // already been uppercased.
                    if (letters.length() == 0 || !kotlin.text.StringsKt.contains(letters, letter, false)) {
                        letters = letters + letter;
                    }
                }
            }
        }
        UserSectionIndexer current = this.sectionIndexer;
        // Objects.equals also covers the first call, when no indexer is cached yet.
        if (!Objects.equals(current != null ? current.letters : null, letters)) {
            this.sectionIndexer = new UserSectionIndexer(this, letters);
        }
        return this.sectionIndexer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View inflate = android.view.LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_user, parent, false);
        // Views are looked up one after another, and viewId always holds the id of the latest
        // lookup so the exception below can name the view that was missing.
        int viewId = UserSelectedId.checkbox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, viewId);
        if (checkBox != null) {
            // The root ConstraintLayout fills both the root slot and the container slot of the
            // binding.
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            viewId = UserSelectedId.iv_circle_avatar;
            CircleFrameImageView bipCircleFrameImageView = (CircleFrameImageView) ViewBindings.findChildViewById(inflate, viewId);
            if (bipCircleFrameImageView != null) {
                viewId = UserSelectedId.ivSelect;
                BipThemeImageView bipThemeImageView = (BipThemeImageView) ViewBindings.findChildViewById(inflate, viewId);
                if (bipThemeImageView != null) {
                    viewId = UserSelectedId.rl_blocked_layout;
                    BipThemeImageView bipThemeImageView2 = (BipThemeImageView) ViewBindings.findChildViewById(inflate, viewId);
                    if (bipThemeImageView2 != null) {
                        viewId = UserSelectedId.tv_user_alias;
                        EmojiTextView emojiTextView = (EmojiTextView) ViewBindings.findChildViewById(inflate, viewId);
                        if (emojiTextView != null) {
                            viewId = UserSelectedId.tv_user_status;
                            EmojiTextView emojiTextView2 = (EmojiTextView) ViewBindings.findChildViewById(inflate, viewId);
                            if (emojiTextView2 != null) {
                                return new ViewHolder(new ItemUserBinding(constraintLayout, checkBox, constraintLayout, bipCircleFrameImageView, bipThemeImageView, emojiTextView, emojiTextView2));
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
    }

    @Override
    public boolean isHeaderHidden(int position) {
        // No position hides its header.
        return false;
    }

    @Override
    public boolean isDividerHidden(int position) {
        // No position hides its divider.
        return false;
    }

    @Override
    public String getSectionTitle(int position) {
        // The title is the full alias rather than its first letter, and it is null for a missing
        // item.
        UserItem item = (UserItem) getItem(position);
        return item != null ? item.alias : null;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        UserItem userItem = (UserItem) oldItem;
        UserItem userItem2 = (UserItem) newItem;
        // Content equality rests entirely on UserItem.equals, so any differing field rebinds the
        // row.
        return userItem.equals(userItem2);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        UserItem userItem = (UserItem) oldItem;
        UserItem userItem2 = (UserItem) newItem;
        // Item identity is the jid alone; two items whose jids are both null also count as the
        // same.
        return Objects.equals(userItem.jid, userItem2.jid);
    }

    @Override
    public int getPositionForSection(int section) {
        // Each getSectionIndexer call rescans the whole current list before returning.
        if (getSectionIndexer() == null || !sectionsEnabled) {
            return -1;
        }
        UserSectionIndexer indexer = getSectionIndexer();
        // The returned position comes from the indexer built on the current letter string.
        return indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns -1 whenever no indexer is available.
        return (getSectionIndexer() == null || !sectionsEnabled) ? -1 : getSectionIndexer().getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        if (getSectionIndexer()!=null && sectionsEnabled) {
            // Reads the field that the getSectionIndexer call just before it has refreshed.
            Object[] strArr = sectionIndexer.sections;
            if (strArr != null) {
                return strArr;
            }
        }
        // Falls back to an empty array instead of null.
        return new String[0];
    }

    /**
     * An inner, non-static class, so bindTheme can read the adapter's checkBoxType.
     */
    public final class ViewHolder extends BipThemeRecyclerViewHolder {
        public final ItemUserBinding binding;

        public ViewHolder(ItemUserBinding itemUserBinding) {
            super(itemUserBinding.getRoot());
            this.binding = itemUserBinding;
        }

        @Override
        public void bindTheme(Theme theme) {
            ThemeUtils.applyTextColor(theme, this.binding.tvUserAlias, AttrIds.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(theme, this.binding.tvUserStatus, AttrIds.themeTextSecondaryColor);
            ThemeUtils.applyBackground(theme, this.binding.container, AttrIds.themeSelectableItemBackground);
            int drawableId;
            // Both switches cover every CheckBoxType; any other value throws
            // NoWhenBranchMatchedException.
            switch (checkBoxType) {
                case BLUE_TICK:
                    drawableId = DrawableIds.ic_checkbox_rounded_tick_checked;
                    break;
                case RED_REMOVE_TICK:
                    drawableId = DrawableIds.ic_checkbox_rounded_remove_checked;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            int actionColorId;
            switch (checkBoxType) {
                case BLUE_TICK:
                    actionColorId = AttrIds.themeActionColor;
                    break;
                case RED_REMOVE_TICK:
                    actionColorId = AttrIds.themeErrorColor;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            BackgroundSelector selector = new BackgroundSelector(this.itemView.getContext(), theme);
            // Unchecked always uses the gray rounded box, and checked uses the tick or remove
            // drawable chosen above.
            selector.uncheckedState.drawableRes = DrawableIds.ic_checkbox_rounded_gray_unchecked;
            selector.checkedState.drawableRes = drawableId;
            Drawable drawable = selector.buildDrawable();
            ColorStateListBuilder colorBuilder = new ColorStateListBuilder(theme);
            // The checked tint is the action colour for BLUE_TICK and the error colour for
            // RED_REMOVE_TICK, while unchecked uses the secondary text colour.
            colorBuilder.checkedState.color = theme.resolveColor(actionColorId);
            colorBuilder.uncheckedState.color = theme.resolveColor(AttrIds.themeTextSecondaryColor);
            ColorStateList colorStateList = colorBuilder.buildColorStateList();
            CheckBox checkBox = this.binding.checkbox;
            checkBox.setButtonTintList(colorStateList);
            checkBox.setButtonDrawable(drawable);
            // ivSelect gets its theme here, since the selectors above only style the check box.
            this.binding.ivSelect.applyTheme(theme);
        }
    }
}
