/*
 * Lays out followed services four to a page in a ViewPager. Each page inflates a container and
 * adds four equally weighted slots. It then fills the slots in order with the services at indices
 * position*4 through position*4+3. Slots past the end of the list stay empty. The list is copied
 * at construction, so later changes to the caller's list do not reach the pager.
 */
package com.sysabex.bip.discover.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.sysabex.bip.discover.DiscoverIds;
import com.sysabex.bip.discover.DiscoverLayouts;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.data.discover.ServiceEntity;

import java.util.ArrayList;
import java.util.List;

public class MyFollowsPagerAdapter extends PagerAdapter {

    public final Context context;
    /**
     * The adapter's own copy of the services; only the constructor adds to it in this class.
     */
    public final ArrayList<ServiceEntity> services = new ArrayList<>();

    public MyFollowsPagerAdapter(Context context, List<ServiceEntity> services) {
        this.context = context;
        this.services.addAll(services);
    }


    @Override
    public int getCount() {
        // Ceiling of size / 4: 8 services give 2 pages, 9 give 3, and 0 give 0.
        return services.size() % 4 == 0 ? services.size() / 4 : services.size() / 4 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);

        ViewGroup viewGroup = (ViewGroup) inflater.inflate(DiscoverLayouts.my_follows_pager_item, container, false);

        // Always four slots per page, even on the last page when fewer services remain.
        for (int i = 0; i < 4; i++) {
            final View v = inflater.inflate(DiscoverLayouts.followed_services_item, viewGroup, false);

            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Each slot is inflated against the page root, so it has LinearLayout params, and the
            // cast depends on that. Weight 1 splits the space equally among the four slots.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) lp;
            linearLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.weight = 1;
            v.setLayoutParams(linearLayoutParams);

            viewGroup.addView(v);
        }

        // Page 2 covers indices 8 to 11. Slot counter i advances only for indices that exist in
        // the list.
        int index = position * 4;
        int i = 0;
        for (int j = index; j < index + 4; j++) {
            if (services.size() > j) {
                final View v = viewGroup.getChildAt(i);
                ServiceEntity service = services.get(j);
                // A null service, a service without an icon, or a context that isValidContext
                // rejects leaves its slot without image, name or click listener.
                if (service != null && service.getIcon() != null) {
                    if (ViewUtils.isValidContext(context, true)) {
                        ImageView serviceImage = v.findViewById(DiscoverIds.followedServiceImage);
                        serviceImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        ((GlideRequests) Glide.with(context))
                                .load(service.getIcon())
                                .centerCrop()
                                .into(serviceImage);
                        TextView serviceName = v.findViewById(DiscoverIds.followedServiceName);
                        String name = service.getName();
                        // Names containing a space may wrap to two lines; single-word names are
                        // held to one line.
                        boolean hasWhiteSpace = name.contains(" ");
                        if (hasWhiteSpace) {
                            serviceName.setMaxLines(2);
                        } else {
                            serviceName.setMaxLines(1);
                        }
                        serviceName.setText(name);
                        // The listener is built from the context, the service and the code 9.
                        v.setOnClickListener(new com.google.android.material.snackbar.a_2(context, service, 9));
                    }
                }
                i++;
            }
        }
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View layout = (View) object;
        container.removeView(layout);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
