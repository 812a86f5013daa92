/*
 * Shows trending services in a themed RecyclerView. Each row has an optional banner image, an
 * optional icon, the service name and a follow button. bindViewHolder reads the ServiceEntity at
 * the position from a private copy of the list and hides the banner and icon views whose URLs are
 * null. It starts Glide loads for the images that are present. The follow listener and the row
 * listener share one AtomicReference to the entity. updateFollowButton is public and static, so
 * code outside a bind can restyle a button from an entity.
 */
package com.sysabex.bip.discover.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sysabex.bip.discover.DiscoverIds;
import com.sysabex.bip.discover.DiscoverLayouts;
import com.sysabex.bip.discover.DiscoverStrings;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeButton;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.imageops.CornerTransformation;
import com.sysabex.biputil.imageops.RoundedCornersTransformation;
import com.sysabex.data.discover.ServiceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TrendServiceAdapter extends BipThemeRecyclerViewAdapter {

    /**
     * 4 dp in pixels, computed once when the class loads.
     */
    public static final int cornerRadius = ViewUtils.dpToPx(4.0F);
    public final Context context;
    public final ArrayList<ServiceEntity> services = new ArrayList<>();
    /**
     * Center crop, then each corner rounded; used only for the banner, while the icon gets a plain
     * centerCrop.
     */
    public final MultiTransformation transformation;

    public TrendServiceAdapter(Context context, List<ServiceEntity> services) {
        // Theme taken from ThemeManager once, at construction; each bind receives its theme as a
        // parameter.
        super(ThemeManager.instance.getTheme());
        this.context = context;
        this.services.clear();
        // Copies the elements, so later edits to the caller's list are not seen by this adapter.
        this.services.addAll(services);
        transformation = new MultiTransformation(new CenterCrop(),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.TOP_LEFT),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.TOP_RIGHT),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_LEFT),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT));
    }

    /**
     * Registered subscription: unfollow text, selected. Unregistered subscription: follow text,
     * unselected. No subscription: send-message text, always selected. The theme is applied last,
     * after the selected state is set.
     */
    public static void updateFollowButton(BipThemeButton followButton, ServiceEntity item, Theme theme) {
        if (item.getSubscription()) {
            followButton.setText(item.getRegistered() ? DiscoverStrings.New_Discover_UnFollow : DiscoverStrings.New_Discover_Follow);
            followButton.setSelected(item.getRegistered());
        } else {
            followButton.setText(DiscoverStrings.new_discover_send_msg);
            followButton.setSelected(true);
        }
        followButton.applyTheme(theme);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(DiscoverLayouts.trend_services_pager_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        AtomicReference<ServiceEntity> serviceRef = new AtomicReference<>(services.get(position));

        // The button state is set from the entity before its listener is attached below.
        updateFollowButton(mHolder.followButton, serviceRef.get(), theme);

        // The banner view is hidden when there is no banner. context must be an Activity for
        // the cast below.
        ViewUtils.setVisible(serviceRef.get().getTrendserviceimage() != null, mHolder.image);
        if (serviceRef.get().getTrendserviceimage() != null) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                mHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                ((GlideRequests) Glide.with(context))
                        .load(serviceRef.get().getTrendserviceimage())
                        .transform(transformation)
                        .into(mHolder.image);
            }
        }
        // The icon follows the same rule as the banner: hidden when null, and loaded only while
        // the Activity is not finishing.
        ViewUtils.setVisible(serviceRef.get().getIcon() != null, mHolder.icon);
        if (serviceRef.get().getIcon() != null) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                ((GlideRequests) Glide.with(context))
                        .load(serviceRef.get().getIcon())
                        .centerCrop()
                        .into(mHolder.icon);
            }
        }

        // The follow listener receives this adapter, the code 1, the entity reference and the
        // whole holder.
        View.OnClickListener onClickListener = new FollowClickListener(this, 1, serviceRef, mHolder);
        mHolder.followButton.setOnClickListener(onClickListener);

        // The row listener receives this adapter, the same entity reference and the code 11.
        View.OnClickListener openDialog = new com.google.android.material.snackbar.a_2(this, serviceRef, 11);
        mHolder.wrapper.setOnClickListener(openDialog);

        // The name is set last; rows have no description view.
        mHolder.header.setText(serviceRef.get().getName());
    }

    @Override
    public int getItemCount() {
        return this.services.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    public static class ViewHolder extends BipThemeRecyclerViewHolder {

        public final ImageView image;
        public final TextView header;
        public final ImageView icon;
        public final BipThemeButton followButton;
        public final LinearLayout wrapper;

        public ViewHolder(View view) {
            super(view);
            wrapper = view.findViewById(DiscoverIds.trendItemWrapper);
            image = view.findViewById(DiscoverIds.trendServiceImage);
            icon = view.findViewById(DiscoverIds.serviceIcon);
            header = view.findViewById(DiscoverIds.trendServiceHeader);
            followButton = view.findViewById(DiscoverIds.followTrendButton);
        }

        /**
         * Does nothing; the only theming of a row is the follow button styling done by
         * updateFollowButton during bind.
         */
        @Override
        public void applyTheme(Theme theme) {

        }
    }
}
