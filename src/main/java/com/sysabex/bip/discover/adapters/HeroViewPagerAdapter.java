/*
 * Pages through hero items as banner images with rounded corners, building one inflated page per
 * item. instantiateItem starts a Glide load sized from the image's layout params, or from a fixed
 * dimension when those are not positive. It then adds the page to the container and returns the
 * page itself as its key. isViewFromObject matches that key by identity, and destroyItem removes
 * it. getItemPosition always answers POSITION_NONE, so notifyDataSetChanged makes the pager
 * rebuild every page.
 */
package com.sysabex.bip.discover.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sysabex.bip.discover.DiscoverIds;
import com.sysabex.bip.discover.DiscoverLayouts;
import com.sysabex.bip.discover.DiscoverDimens;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.imageops.CornerTransformation;
import com.sysabex.biputil.imageops.RoundedCornersTransformation;
import com.sysabex.data.discover.HeroItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HeroViewPagerAdapter extends PagerAdapter {

    /**
     * 4 dp converted to pixels once, when the class loads.
     */
    public static final int cornerRadius = ViewUtils.dpToPx(4.0F);
    public final Context context;
    public final ArrayList<HeroItemEntity> heroItems;
    /**
     * Center crop comes first, then one corner transformation per corner, applied in that order to
     * every hero image.
     */
    public final MultiTransformation transformation;

    public HeroViewPagerAdapter(Context context, List<HeroItemEntity> heroItems) {
        this.context = context;
        // This is a cast, not a copy: the list passed in must be an ArrayList, and it stays shared
        // with the caller.
        this.heroItems = (ArrayList<HeroItemEntity>) heroItems;
        transformation = new MultiTransformation(new CenterCrop(),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.TOP_LEFT),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.TOP_RIGHT),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_LEFT),
                new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return heroItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HeroItemEntity item = heroItems.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup v = (ViewGroup) inflater.inflate(DiscoverLayouts.hero_pager_item, container, false);
        LinearLayout wrapper = v.findViewById(DiscoverIds.heroItemWrapper);
        final ImageView heroImage = v.findViewById(DiscoverIds.heroImage);
        // With a null item or null URL the image is left empty, but the page is still added and
        // gets its click listener.
        if (item != null && item.getHerourl() != null) {
            // context must be an Activity for this cast; no load starts once the Activity is
            // finishing.
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                ViewGroup.LayoutParams lp = heroImage.getLayoutParams();
                int width = lp.width;
                int height = lp.height;
                // A non-positive width or height, such as MATCH_PARENT or WRAP_CONTENT (both
                // negative), falls back to the hero width dimension, with the height at a 1.607
                // ratio. A width of 320 gives 320 / 1.607 = 199.1, truncated to 199.
                if (width <= 0 || height <= 0) {//constant size for Hero Images
                    width = (int) context.getResources().getDimension(DiscoverDimens.discoverHeroWidth);
                    height = (int) ((float) width / 1.607f);
                }
                // Both sides are multiplied by the screen density for Glide's override; at density
                // 2, 320 x 199 becomes 640 x 398.
                Size imageSize = new Size((int) (width * ViewUtils.getDensity()),
                        (int) (height * ViewUtils.getDensity()));
                ((GlideRequests) Glide.with(context))
                        .load(item.getHerourl())
                        .transform(transformation)
                        .override(imageSize.getWidth(), imageSize.getHeight())
                        .into(heroImage);
            }
        }
        container.addView(v);

        // The listener receives this adapter, the item (which may be null) and the code 8.
        wrapper.setOnClickListener(new com.google.android.material.snackbar.a_2(this, item, 8));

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
}
