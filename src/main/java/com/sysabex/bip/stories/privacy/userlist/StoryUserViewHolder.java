/*
 * Shows one user in a story privacy list as a checkable row. The constructor takes the row's
 * binding, the list mode, an avatar loader and a click callback, and sets a spannable factory on
 * the title view. applyTheme colors the title and the row background, and builds a tint for the
 * check box. The checked color depends on the mode, and the unchecked color is the secondary text
 * color. Mode, loader and callback are only stored here, for the code that binds a UserItem.
 */
package com.sysabex.bip.stories.privacy.userlist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.stories.StoryAttrs;
import com.sysabex.bip.stories.data.entities.PrivacyUserMode;
import com.sysabex.bip.stories.databinding.ItemCheckedUserBinding;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import kotlin.NoWhenBranchMatchedException;

@StabilityInferred(parameters = 0)
public final class StoryUserViewHolder extends BipThemeRecyclerViewHolder {
    public static final int TYPE_USER = 0;
    public final ItemCheckedUserBinding binding;
    public final kotlin.jvm.functions.Function1<UserItem, kotlin.Unit> clickListener;
    public final kotlin.jvm.functions.Function2<String, android.widget.ImageView, kotlin.Unit> avatarDownloader;
    public final PrivacyUserMode mode;

    public StoryUserViewHolder(ItemCheckedUserBinding itemCheckedUserBinding, PrivacyUserMode privacyUserMode, kotlin.jvm.functions.Function2<String, android.widget.ImageView, kotlin.Unit> downloadAvatar, kotlin.jvm.functions.Function1<UserItem, kotlin.Unit> clickListener) {
        // The binding's root view becomes the holder's itemView, so binding and holder always
        // refer to the same row.
        super(itemCheckedUserBinding.rootView);
        NullChecks.checkParameterNotNull(privacyUserMode, "mode");
        NullChecks.checkParameterNotNull(downloadAvatar, "downloadAvatar");
        NullChecks.checkParameterNotNull(clickListener, "clickListener");
        this.binding = itemCheckedUserBinding;
        this.mode = privacyUserMode;
        this.avatarDownloader = downloadAvatar;
        this.clickListener = clickListener;
        // Set once here, so every later setText on the title goes through this factory.
        itemCheckedUserBinding.titleView.setSpannableFactory(new PlainSpannableFactory());
    }

    @Override
    public final void applyTheme(Theme theme) {
        NullChecks.checkParameterNotNull(theme, "theme");
        ItemCheckedUserBinding itemCheckedUserBinding = this.binding;
        ThemeUtils.applyTextColor(theme, itemCheckedUserBinding.titleView, StoryAttrs.themeChatPrimaryColor);
        // The state array and the colors array are read by index. Index 0 is the checked state and
        // index 1 is the unchecked state, and a ColorStateList uses the first state that matches.
        int[][] states = {{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
        int[] colors = new int[2];
        View root = itemCheckedUserBinding.rootView;
        Context context = root.getContext();
        NullChecks.checkExpressionNotNull(context, "getContext(...)");
        // The checked color depends on whether the list allows or denies the users
        int checkedColorAttr;
        switch (this.mode) {
            case ALLOWED:
                checkedColorAttr = StoryAttrs.themeActionColor;
                break;
            case DENIED:
                checkedColorAttr = StoryAttrs.themeErrorColor;
                break;
            default:
                // Any mode other than ALLOWED or DENIED throws here, so applyTheme fails before
                // any tint is set.
                throw new NoWhenBranchMatchedException();
        }
        colors[0] = ThemeUtils.resolveColor(context, checkedColorAttr);
        Context secondaryContext = root.getContext();
        NullChecks.checkExpressionNotNull(secondaryContext, "getContext(...)");
        // Unchecked boxes use the secondary text color, whatever the list mode is.
        colors[1] = ThemeUtils.resolveColor(secondaryContext, StoryAttrs.themeTextSecondaryColor);
        ColorStateList tintList = new ColorStateList(states, colors);
        ThemeUtils.applyBackgroundDrawable(theme, root, StoryAttrs.themeSelectableItemBackground);
        itemCheckedUserBinding.checkBox.setButtonTintList(tintList);
    }
}
