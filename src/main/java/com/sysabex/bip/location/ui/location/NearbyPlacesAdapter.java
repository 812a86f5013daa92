/*
 * Shows nearby places as themed cards in a RecyclerView list adapter. onCreateViewHolder inflates
 * the card layout and checks that every required child view is there before wrapping them in an
 * ItemNearbyPlaceBinding held by NearbyPlaceViewHolder. bindViewHolder then fills the icon,
 * distance, title, subtitle and badge from the NearbyPlaceItem at that position. The holder's
 * applyTheme paints the same views with colours and drawables from the current theme, separately
 * from the data binding. Items count as the same entry when their place ids match, and such an
 * entry is redrawn when the whole item is no longer equal.
 */
package com.sysabex.bip.location.ui.location;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.sysabex.bip.location.LocationAttrs;
import com.sysabex.bip.location.LocationIds;
import com.sysabex.bip.location.LocationLayouts;
import com.sysabex.bip.location.LocationPlurals;
import com.sysabex.bip.location.databinding.ItemNearbyPlaceBinding;
import com.sysabex.bip.location.ui.location.model.item.NearbyPlaceItem;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeDrawableBuilder;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;

public final class NearbyPlacesAdapter extends BipThemeRecyclerViewListAdapter {

    /**
     * Keeps the binding, so both binding and theming reach the card's child views without looking
     * them up again.
     */
    public final class NearbyPlaceViewHolder extends BipThemeRecyclerViewHolder {
        public final ItemNearbyPlaceBinding binding;

        public NearbyPlaceViewHolder(ItemNearbyPlaceBinding itemNearbyPlaceBinding) {
            super(itemNearbyPlaceBinding.rootView);
            this.binding = itemNearbyPlaceBinding;
        }

        /**
         * Resolves the text colours from theme attributes of the card's context: the distance gets
         * the action colour, the title the primary text colour and the subtitle the secondary one.
         * It then builds three drawables. The card background has a 1-unit stroke and a corner
         * radius of 12, the icon gets a filled background, and the distance gets a filled
         * background with a corner radius of 7. Each drawable comes from its own builder, so no
         * setting carries over from one drawable to the next.
         */
        @Override
        public final void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ItemNearbyPlaceBinding itemNearbyPlaceBinding = this.binding;
            Context context = itemNearbyPlaceBinding.rootView.getContext();
            NullChecks.checkNotNull(context);
            int actionColor = ThemeUtils.resolveColor(context, LocationAttrs.themeActionColor);
            itemNearbyPlaceBinding.tvDistance.setTextColor(actionColor);

            int primaryTextColor = ThemeUtils.resolveColor(context, LocationAttrs.themeTextPrimaryColor);
            itemNearbyPlaceBinding.tvTitle.setTextColor(primaryTextColor);
            int secondaryTextColor = ThemeUtils.resolveColor(context, LocationAttrs.themeTextSecondaryColor);
            itemNearbyPlaceBinding.tvSubtitle.setTextColor(secondaryTextColor);

            ThemeDrawableBuilder themeDrawableBuilder = new ThemeDrawableBuilder(itemNearbyPlaceBinding.rootView.getContext(), theme);
            themeDrawableBuilder.shape = 0;
            themeDrawableBuilder.setStrokeWidth(1.0f);
            themeDrawableBuilder.setStrokeColorAttr(LocationAttrs.themeColor200);
            themeDrawableBuilder.setCornerRadius(12.0f);
            Drawable rootBackground = themeDrawableBuilder.build();
            ConstraintLayout constraintLayout = itemNearbyPlaceBinding.rootView;
            constraintLayout.setBackground(rootBackground);

            ThemeDrawableBuilder themeDrawableBuilder2 = new ThemeDrawableBuilder(constraintLayout.getContext(), theme);
            themeDrawableBuilder2.shape = 1;
            themeDrawableBuilder2.setFillColorAttr(LocationAttrs.themeGrayPopupBackground);
            Drawable iconBackground = themeDrawableBuilder2.build();
            itemNearbyPlaceBinding.ivIcon.setBackground(iconBackground);

            ThemeDrawableBuilder themeDrawableBuilder3 = new ThemeDrawableBuilder(constraintLayout.getContext(), theme);
            themeDrawableBuilder3.setCornerRadius(7.0f);
            themeDrawableBuilder3.setFillColorAttr(LocationAttrs.themeColorExtraLight);
            Drawable distanceBackground = themeDrawableBuilder3.build();
            itemNearbyPlaceBinding.tvDistance.setBackground(distanceBackground);
        }
    }

    public NearbyPlacesAdapter() {
        super(0);
    }

    /** The place card at a position (the sheet reads the tapped one). */
    @Override
    public final NearbyPlaceItem getItem(int position) {
        return (NearbyPlaceItem) super.getItem(position);
    }

    /**
     * Compares whole items by equality, so any change in place data, distance or badge makes the
     * row rebind.
     */
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        NearbyPlaceItem oldItem2 = (NearbyPlaceItem) oldItem;
        NearbyPlaceItem newItem2 = (NearbyPlaceItem) newItem;
        NullChecks.checkNotNullParameter(oldItem2, "oldItem");
        NullChecks.checkNotNullParameter(newItem2, "newItem");
        return NullChecks.areEqual(oldItem2, newItem2);
    }

    /**
     * Two items are the same entry when their place ids match, even if the distance or badge
     * changed. areContentsTheSame then decides whether that entry must be redrawn.
     */
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        NearbyPlaceItem oldItem2 = (NearbyPlaceItem) oldItem;
        NearbyPlaceItem newItem2 = (NearbyPlaceItem) newItem;
        NullChecks.checkNotNullParameter(oldItem2, "oldItem");
        NullChecks.checkNotNullParameter(newItem2, "newItem");
        return NullChecks.areEqual(oldItem2.place.id, newItem2.place.id);
    }

    @Override
    public final void bindViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int position) {
        NearbyPlaceViewHolder nearbyPlaceViewHolder = (NearbyPlaceViewHolder) bipThemeRecyclerViewHolder;
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(nearbyPlaceViewHolder, "viewHolder");
        // A null item at this position leaves the holder untouched, so it keeps whatever it showed
        // before.
        NearbyPlaceItem nearbyPlaceItem = getItem(position);
        if (nearbyPlaceItem != null) {
            ItemNearbyPlaceBinding itemNearbyPlaceBinding = nearbyPlaceViewHolder.binding;
            Context context = itemNearbyPlaceBinding.rootView.getContext();
            ((GlideRequests) Glide.with(itemNearbyPlaceBinding.ivIcon)).load(nearbyPlaceItem.place.iconUrl).into(itemNearbyPlaceBinding.ivIcon);
            BipTextView textView = itemNearbyPlaceBinding.tvDistance;
            Resources resources = context.getResources();
            int pluralsId = LocationPlurals.location_meters;
            int distance = nearbyPlaceItem.distanceMeters;
            // The distance serves both as the plural quantity and as the format argument. In
            // English, for example, 1 picks the singular form and 250 the plural, and each shows
            // the number itself.
            textView.setText(resources.getQuantityString(pluralsId, distance, Integer.valueOf(distance)));
            itemNearbyPlaceBinding.tvTitle.setText(nearbyPlaceItem.place.title);
            itemNearbyPlaceBinding.tvSubtitle.setText(nearbyPlaceItem.place.subtitle);
            // The badge is shown or hidden for every item, so a recycled card does not keep the
            // previous place's badge.
            ViewUtils.setVisible(nearbyPlaceItem.showBadge, new View[]{itemNearbyPlaceBinding.viewBadge});
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent so its layout params resolve, but does not attach the view;
        // the RecyclerView attaches it later.
        View inflate = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(LocationLayouts.item_nearby_place, viewGroup, false);
        // Each required child is looked up in turn, and id always holds the one being checked, so
        // a failed lookup names exactly that view. The four guidelines are only checked for
        // presence and are not stored in the binding.
        int id = LocationIds.guideline_bottom;
        if (((Guideline) ViewBindings.findChildViewById(inflate, id)) != null) {
            id = LocationIds.guideline_end;
            if (((Guideline) ViewBindings.findChildViewById(inflate, id)) != null) {
                id = LocationIds.guideline_start;
                if (((Guideline) ViewBindings.findChildViewById(inflate, id)) != null) {
                    id = LocationIds.guideline_top;
                    if (((Guideline) ViewBindings.findChildViewById(inflate, id)) != null) {
                        id = LocationIds.iv_icon;
                        BipImageView bipImageView = (BipImageView) ViewBindings.findChildViewById(inflate, id);
                        if (bipImageView != null) {
                            // The inflated root must be a ConstraintLayout; it is passed to the
                            // binding in two argument slots.
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            id = LocationIds.tv_distance;
                            BipTextView bipTextView = (BipTextView) ViewBindings.findChildViewById(inflate, id);
                            if (bipTextView != null) {
                                id = LocationIds.tv_subtitle;
                                BipTextView bipTextView2 = (BipTextView) ViewBindings.findChildViewById(inflate, id);
                                if (bipTextView2 != null) {
                                    id = LocationIds.tv_title;
                                    BipTextView bipTextView3 = (BipTextView) ViewBindings.findChildViewById(inflate, id);
                                    if (bipTextView3 != null) {
                                        id = LocationIds.view_badge;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                        if (imageView != null) {
                                            return new NearbyPlaceViewHolder(new ItemNearbyPlaceBinding(constraintLayout, bipImageView, constraintLayout, bipTextView, bipTextView2, bipTextView3, imageView));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the resource name of id tells which
        // child the inflated layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
