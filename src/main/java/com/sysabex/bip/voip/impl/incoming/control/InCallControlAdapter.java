/*
 * RecyclerView adapter that shows in-call control buttons (icon plus button background) from
 * CallControlItem entries. A full bind sets the icon, view id, content description, selected and
 * enabled state, colors and alpha, with the hang-up button tinted red. A bind with payloads
 * applies only the ParticlesContent flags it receives, animating icon and alpha changes through
 * CallControlAnimations. The design strategy is cast to DesignStrategyImpl at every use, so it
 * supplies the alphas, icon colors and variant.
 */
package com.sysabex.bip.voip.impl.incoming.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.location.data.dao.ActivityLauncher;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.voip.impl.R;
import com.sysabex.bip.voip.impl.incoming.control.strategy.DesignStrategy;
import com.sysabex.bip.voip.impl.incoming.control.strategy.DesignStrategyImpl;

import java.util.ArrayList;
import java.util.List;

public final class InCallControlAdapter extends CallControlAdapter {

    /**
     * It must be a DesignStrategyImpl at runtime, or binding throws ClassCastException.
     */
    public final DesignStrategy designStrategy;

    public InCallControlAdapter(List items, DesignStrategy designStrategy) {
        super(items);
        NullChecks.checkNotNullParameter(items, "items");
        NullChecks.checkNotNullParameter(designStrategy, "designStrategy");
        this.designStrategy = designStrategy;
    }

    @Override
    public final void bindViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        // Narrows the base holder to this adapter's ViewHolder; any other holder type fails the
        // cast.
        bindViewHolder(theme, (ViewHolder) holder, position);
    }

    @Override
    public final void bindViewHolderWithPayloads(Theme theme, BipThemeRecyclerViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(viewHolder, "holder");
        NullChecks.checkNotNullParameter(payloads, "payloads");
        // Following RecyclerView's convention, an empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            bindViewHolder(theme, viewHolder, position);
            return;
        }
        // A position with no item leaves the holder unchanged.
        CallControlItem item = getItemAt(position);
        if (item != null) {
            ArrayList<ParticlesContent> changes = new ArrayList<>();
            // Payloads that are not ParticlesContent are dropped.
            for (Object payload : payloads) {
                ParticlesContent change = (payload instanceof ParticlesContent ? (ParticlesContent) payload : null);
                if (change != null) {
                    changes.add(change);
                }
            }

            // Each change object is applied in turn against the item's current state, so two
            // changes with the same flag apply the same values twice.
            for (ParticlesContent particlesContent : changes) {
                RelativeLayout rlButton = viewHolder.button;
                ImageView ivIcon = viewHolder.icon;
                boolean selected = item.isActivated;
                boolean enabled = item.isEnabled;
                // An icon resource of 0 means there is no icon, so icon changes are skipped.
                if (particlesContent.iconChanged && item.iconRes != 0) {
                    // ROTATE turns the icon toward the selected state and BLINK flashes the new
                    // icon. NO_ANIMATION sets the icon directly and tints it white. Any other
                    // value leaves the icon alone.
                    switch (item.iconAnimation) {
                        case ROTATE:
                            com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.CallControlAnimations.turnIcon(ivIcon, item.iconRes, selected);
                            break;
                        case BLINK:
                            com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.CallControlAnimations.blinkIcon(ivIcon, item.iconRes);
                            break;
                        case NO_ANIMATION:
                            ivIcon.setImageResource(item.iconRes);
                            ThemeUtils.applyImageTint(theme, ivIcon, R.attr.staticColorWhite);
                            break;
                        default:
                            break;
                    }
                }
                if (particlesContent.selectionChanged) {
                    rlButton.setSelected(selected);
                    DesignStrategyImpl strategy = (DesignStrategyImpl) this.designStrategy;
                    ActivityLauncher.applyUiMode(strategy, theme, viewHolder.button, viewHolder.icon, item.isEnabled, item.isActivated);
                    // The alpha animation runs only for enabled buttons; disabled ones keep their
                    // disabled alpha.
                    if (enabled) {
                        com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.CallControlAnimations.selectionAlpha(rlButton,
                                strategy.normalAlpha, strategy.selectedAlpha, selected);
                    }
                }
                if (particlesContent.enabledChanged) {
                    rlButton.setEnabled(enabled);
                    // The hang-up button stays red. Only its icon color follows the enabled state,
                    // and its alpha is set to selectedAlpha whether or not it is enabled.
                    if (item.type == CallControlType.HANGUP) {
                        DesignStrategyImpl strategy = (DesignStrategyImpl) this.designStrategy;
                        int iconColor = enabled ? strategy.enabledIconColor : strategy.disabledIconColor;
                        ThemeUtils.applyBackgroundTint(theme, rlButton, R.attr.staticColorRed);
                        ThemeUtils.applyImageTint(theme, ivIcon, iconColor);
                        ThemeUtils.setViewAlpha(rlButton, strategy.selectedAlpha);
                    } else {
                        DesignStrategyImpl strategy = (DesignStrategyImpl) this.designStrategy;
                        strategy.applyColors(theme, viewHolder.button, viewHolder.icon, item.isEnabled, item.isActivated);
                        // Variant 0 fades the icon between the disabled and enabled alpha. Other
                        // variants fade the whole button and then, when enabled, also animate its
                        // selection alpha.
                        if (strategy.variant == 0) {
                            com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.CallControlAnimations.enabledAlpha(ivIcon,
                                    strategy.disabledAlpha, strategy.enabledAlpha, enabled);
                        } else {
                            com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.CallControlAnimations.enabledAlpha(rlButton,
                                    strategy.disabledAlpha, strategy.enabledAlpha, enabled);
                            if (enabled) {
                                com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.CallControlAnimations.selectionAlpha(rlButton,
                                        strategy.normalAlpha, strategy.selectedAlpha, selected);
                            }
                        }
                    }
                }
                // A description resource of 0 leaves the current description in place.
                if (particlesContent.contentDescriptionChanged && item.contentDescriptionRes != 0) {
                    rlButton.setContentDescription(rlButton.getContext().getString(item.contentDescriptionRes));
                }
                // Rotation is applied for every change object, whatever flags it carries.
                ivIcon.setRotation(item.iconRotation);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NullChecks.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_call_control, parent, false);
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        NullChecks.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ViewHolder(inflate);
    }

    /**
     * Full bind: every visual property is set from the item, so a recycled holder keeps nothing
     * from its previous item.
     */
    public final void bindViewHolder(Theme theme, ViewHolder viewHolder, int position) {
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(viewHolder, "viewHolder");
        CallControlItem item = getItemAt(position);
        if (item == null) {
            return;
        }
        viewHolder.icon.setImageResource(item.iconRes);
        int btnId = item.buttonId;
        RelativeLayout rlButton = viewHolder.button;
        // A button id of 0 keeps the id from the layout.
        if (btnId != 0) {
            rlButton.setId(btnId);
        }
        if (item.contentDescriptionRes != 0) {
            rlButton.setContentDescription(rlButton.getContext().getString(item.contentDescriptionRes));
        }
        boolean isActivated = item.isActivated;
        rlButton.setSelected(isActivated);
        boolean isEnabled = item.isEnabled;
        rlButton.setEnabled(isEnabled);
        DesignStrategyImpl strategy = (DesignStrategyImpl) this.designStrategy;
        ActivityLauncher.applyUiMode(strategy, theme, viewHolder.button, viewHolder.icon, item.isEnabled, item.isActivated);
        strategy.applyColors(theme, viewHolder.button, viewHolder.icon, item.isEnabled, item.isActivated);
        // Example: an enabled, activated item gets selectedAlpha on the button; a disabled one
        // keeps whatever alpha the later branches set.
        if (isEnabled) {
            float alpha = isActivated ? strategy.selectedAlpha : strategy.normalAlpha;
            ThemeUtils.setViewAlpha(rlButton, alpha);
        }
        // Variant 0 fades the icon; other variants fade the whole button.
        if (strategy.variant == 0) {
            ThemeUtils.setViewAlpha(viewHolder.icon, isEnabled ? strategy.enabledAlpha : strategy.disabledAlpha);
        } else if (isEnabled) {
            float alpha = isActivated ? strategy.selectedAlpha : strategy.normalAlpha;
            ThemeUtils.setViewAlpha(rlButton, alpha);
        } else {
            ThemeUtils.setViewAlpha(rlButton, strategy.disabledAlpha);
        }
        // Runs last, so for an enabled hang-up button its red tint and selectedAlpha override the
        // alpha set above.
        if (item.type == CallControlType.HANGUP) {
            ThemeUtils.applyBackgroundTint(theme, rlButton, R.attr.staticColorRed);
            if (isEnabled) {
                ThemeUtils.setViewAlpha(rlButton, strategy.selectedAlpha);
            }
        }
    }

    /**
     * Holds the button and icon views of one item. The views are found once by id, and applyTheme
     * changes nothing beyond its null check.
     */
    public final class ViewHolder extends BipThemeRecyclerViewHolder {
        public final RelativeLayout button;
        public final ImageView icon;

        @Override
        public final void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
        }

        public ViewHolder(View view) {
            super(view);
            // Both ids must exist in the item layout; a missing view fails the null check when the
            // holder is created.
            View findViewById = view.findViewById(R.id.iv_icon);
            NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.rl_button);
            NullChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.button = (RelativeLayout) findViewById2;
        }
    }
}
