/*
 * Builds one slider page from its arguments: newInstance packs a position and a service into the
 * fragment's argument bundle, and onCreateView later reads the service back and loads its hero
 * image with Glide.
 */
package com.sysabex.bip.ui.saac;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;

/** A page of the older services slider (AdapterSaacViewPagerSlider): the hero image of the service at its position. */
public class SAACFragmentPagerItem extends Fragment {
    static final String ARG_POSITION = "position";
    static final String ARG_SERVICE = "service";

    /**
     * Passing data through setArguments rather than constructor fields lets the system rebuild the
     * page with the same bundle after recreation.
     */
    public static SAACFragmentPagerItem newInstance(int position, SaacServiceModel service) {
        SAACFragmentPagerItem page = new SAACFragmentPagerItem();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_SERVICE, service);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.saac_services_pager_item, container, false);
        ImageView heroImage = rootView.findViewById(R.id.heroImgHolder);
        // requireArguments throws if the page was created without arguments, so pages must come
        // from newInstance.
        SaacServiceModel service = (SaacServiceModel) requireArguments().getSerializable(ARG_SERVICE);
        // With no service or no image URL, the layout's default image stays and no content
        // description is set.
        if (service != null && service.heroImageUrl != null) {
            heroImage.setContentDescription(service.name);
            // Glide.with(this) binds the load to this fragment's lifecycle.
            Glide.with(this).load(service.heroImageUrl).into(heroImage);
        }
        return rootView;
    }
}
