/*
 * Pages through newly listed services, one page per service, each with a rounded image, name,
 * description and follow button. instantiateItem inflates a page, sets the button from the entity
 * and starts the image load. It wires two listeners around one shared AtomicReference to the
 * entity, adds the page to the container and returns the page itself as its key. destroyItem
 * removes that same view. getItemPosition always answers POSITION_NONE, so a data change rebuilds
 * every page.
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

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sysabex.bip.discover.DiscoverIds;
import com.sysabex.bip.discover.DiscoverLayouts;
import com.sysabex.bip.discover.DiscoverStrings;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.widgets.BipThemeButton;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.imageops.CornerTransformation;
import com.sysabex.biputil.imageops.RoundedCornersTransformation;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class NewServicesPagerAdapter extends PagerAdapter {

    /**
     * 4 dp in pixels, computed once when the class loads.
     */
    public static final int cornerRadius = ViewUtils.dpToPx(4.0F);
    public final Context context;
    public final ArrayList<ServiceEntity> services = new ArrayList<>();
    /**
     * Center crop, then rounding of each of the four corners; shared by every page's image load.
     */
    public final MultiTransformation transformation;
    public final CompositeDisposable disposables;

    public NewServicesPagerAdapter(Context context, ArrayList<ServiceEntity> services, CompositeDisposable disposables) {
        this.disposables = disposables;
        this.context = context;
        this.services.clear();
        // Copies the elements, so getCount and instantiateItem read this copy and later edits to
        // the caller's list are not seen.
        this.services.addAll(services);
        transformation = new MultiTransformation(new CenterCrop(),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.TOP_LEFT),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.TOP_RIGHT),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_LEFT),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT));
    }


    @Override
    public int getCount() {
        return this.services.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One reference per page, passed to both the follow listener and the page listener, so
        // both receive the same entity holder.
        AtomicReference<ServiceEntity> serviceRef = new AtomicReference<>(this.services.get(position));
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup v = (ViewGroup) inflater.inflate(DiscoverLayouts.new_services_pager_item, container, false);
        LinearLayout wrapper = v.findViewById(DiscoverIds.newServicesItemWrapper);
        ImageView image = v.findViewById(DiscoverIds.newServiceImage);
        TextView header = v.findViewById(DiscoverIds.newServiceHeader);
        TextView desc = v.findViewById(DiscoverIds.newServiceDesc);
        BipThemeButton followButton = v.findViewById(DiscoverIds.followButton);
        // Uses the theme current in ThemeManager at the moment the page is built.
        updateFollowButton(followButton, serviceRef.get(), ThemeManager.instance.getTheme());
        if (serviceRef.get().getServiceimage() != null) {
            // context must be an Activity for this cast; no image load starts while it is
            // finishing, and FIT_XY is set only on this load path.
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                ((GlideRequests) Glide.with(context))
                        .load(serviceRef.get().getServiceimage())
                        .transform(transformation)
                        .into(image);
            }
        }

        // The follow listener receives this adapter, the code 0, the entity reference and the
        // button itself.
        followButton.setOnClickListener(new FollowClickListener(this, 0, serviceRef, followButton));

        // The page listener receives this adapter, the same entity reference and the code 10.
        wrapper.setOnClickListener(new com.google.android.material.snackbar.a_2(this, serviceRef, 10));

        header.setText(serviceRef.get().getName());

        desc.setText(serviceRef.get().getDesc());

        container.addView(v);
        // Logs the service name each time a page is built, including the rebuilds that
        // POSITION_NONE triggers.
        AppLogger.info("NewServicesPagerAdapter", "instantiateItem : " + serviceRef.get().getName());
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Registered subscription: unfollow text, selected. Unregistered subscription: follow text,
     * unselected. No subscription: send-message text, always selected. The theme is applied after
     * the selected state is set.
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
}
