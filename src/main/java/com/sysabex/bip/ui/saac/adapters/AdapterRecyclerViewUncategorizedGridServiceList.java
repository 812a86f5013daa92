/*
 * Builds a vertical list of at most two rows: an optional header row with a paging carousel of
 * hero items and one indicator dot per hero, and one row that nests a three-column grid of all
 * services. getItemCount and getItemViewType decide which rows exist, and onCreateViewHolder maps
 * type 0x01 to the header and every other type to the grid row. The header holder is stored in a
 * field when it is bound, so the shared page listener can move the selected dot as the user pages.
 * Heroes are capped at six in the constructor, and the pager and the dots are both built from that
 * capped list.
 */
package com.sysabex.bip.ui.saac.adapters;

import android.content.Context;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.saac.ParallaxPageTransformer;
import com.sysabex.bip.ui.saac.models.SaacHeroModel;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

import java.util.ArrayList;
import java.util.List;

import common.ThemeContext;
import o.ThemeManager;

public class AdapterRecyclerViewUncategorizedGridServiceList 
extends 
BipThemeRecyclerViewAdapter {

    /**
     * This is set on every header bind and read by pageListener, so it always refers to the header
     * bound most recently.
     */
    private HeaderViewHolder headerHolder;

    private List<SaacServiceModel> services;
    private List<SaacHeroModel> heroes;
    private FragmentManager fragmentManager;

    private boolean hasHeader = true;

	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		// Every dot is reset before the selected one is marked, so only one shows as selected;
		// arg0 must be below the dot count, which equals the capped hero count.
		public void onPageSelected(int arg0) {
			headerHolder.currentPage = arg0;
			for (int i = 0; i < headerHolder.dots.length; i++) {
				headerHolder.dots[i].setImageDrawable(ContextCompat.getDrawable(
						context, R.drawable.viewpager_nonselected_dot));
			}
			headerHolder.dots[arg0].setImageDrawable(ContextCompat.getDrawable(
					context, R.drawable.viewpager_selected_dot));
		}

	};

    public AdapterRecyclerViewUncategorizedGridServiceList(
    		Context context, 
    		FragmentManager fragmentManager,
            List<SaacServiceModel> services,
            List<SaacHeroModel> heroes) {
    	super(context, ThemeManager.getInstance());
    	this.fragmentManager = fragmentManager;
        this.services        = SaacServiceModel.prepareList(services);
        this.heroes          = heroes;
        // hasHeader is taken before the cap, and the cap cannot change it because a capped list
        // still holds six entries.
        this.hasHeader       = !heroes.isEmpty();
        // Example: with 9 heroes the first 6 are kept, copied into a new list so the field is no
        // longer a view of the caller's list.
        if(heroes.size() > 6) 
        	this.heroes = new ArrayList<>(heroes.subList(0, 6));
    }

    @Override
	public final void onBindViewHolder(ThemeContext theme, BipThemeRecyclerViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            headerHolder = (HeaderViewHolder) holder;
            // The listeners are cleared first, so binding the same header again does not add a
            // second copy of pageListener.
            headerHolder.pager.clearOnPageChangeListeners();
            headerHolder.pager.addOnPageChangeListener(pageListener);
        }else if(holder instanceof ServiceViewHolder) {
            ServiceViewHolder sh = (ServiceViewHolder)holder;
            // A new grid adapter over the whole services field is made on each bind, so the nested
            // grid shows the current list.
            sh.gridAdapter = new AdapterRecyclerViewGridServiceList(this.context,this.services);
            sh.serviceList.setAdapter(sh.gridAdapter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 of a list with heroes is the header. With no heroes, position 0 is the
        // grid row; its type comes from the base adapter and goes to the default branch of
        // onCreateViewHolder unless it equals 0x01.
        return hasHeader && position == 0 ?
               0x01 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One row for a non-empty hero list plus one for a non-empty service list gives 0, 1 or 2
        // rows; for example, 3 heroes and no services give 1 row, the header alone.
        return ((heroes == null || heroes.isEmpty()) ?
                0 : 1) + (services == null || services.isEmpty() ?
                0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View gridView;
        BipThemeRecyclerViewHolder holder = null;
        switch (viewType) {
            case 0x01:
            	gridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saac_services_header_viewpager,parent,false);
                holder   = new HeaderViewHolder(gridView);
                break;
            default:
            	gridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service,parent,false);
                holder   = new ServiceViewHolder(gridView);
                break;
        }

        return holder;
    }

    public class ServiceViewHolder extends BipThemeRecyclerViewHolder {

        final BipRecyclerView serviceList;
        private TextView emptyText;
        private AdapterRecyclerViewGridServiceList gridAdapter;

        ServiceViewHolder(View view) {
            super(view);

            serviceList    = (BipRecyclerView) view.findViewById(R.id.recyclerViewService);
            emptyText      = (TextView) view.findViewById(R.id.emptyServiceGroupText);
            // The three-column layout is set once per holder, and the adapter is attached later in
            // onBindViewHolder.
            serviceList.setLayoutManager(new GridLayoutManager(context, 3));
            
        }
        
        @Override
        public final void applyTheme(ThemeContext theme){}
    }
    
    public class HeaderViewHolder extends BipThemeRecyclerViewHolder{
        final ViewPager pager;
        private LinearLayout dotsContainer;
        private Handler handler;
        private ImageView[] dots;
        int currentPage = 0;
	
        HeaderViewHolder(View view) {
    		super(view);

    		pager = (ViewPager) view.findViewById(R.id.viewpagerheader);

            RelativeLayout.LayoutParams lp;
    		int width = BipApplication
    				.getInstance().getResources().getDisplayMetrics().widthPixels;
    				
    		// The pager spans the screen width with a 32:19 shape: a width of 1080 px gives 1080 ×
    		// 19 / 32 = 641 px high with integer division.
    		int height = width*19/32;
    		// The cast requires the pager's parent in saac_services_header_viewpager to be a
    		// RelativeLayout.
    		lp = (RelativeLayout.LayoutParams) pager.getLayoutParams();
    		lp.width = width;
    		lp.height = height;
    		
    		pager.setLayoutParams(lp);

    		dotsContainer = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);

    		// The pager adapter gets the same capped heroes list that sizes the dots array, so the
    		// dot count equals the number of heroes handed to it.
    		AdapterSaacViewPagerSlider pageAdapter = new AdapterSaacViewPagerSlider(fragmentManager, heroes);
    		pager.setAdapter(pageAdapter);
    		pager.setPageTransformer(true,new ParallaxPageTransformer());
            handler = new Handler();

    		dots = new ImageView[heroes.size()];

            for (int i = 0; i < heroes.size(); i++) {
                dots[i] = new ImageView(context);
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.viewpager_nonselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // The margins are in pixels, which leaves a 4 px gap on each side of every dot.
                params.setMargins(4, 0, 4, 0);

                dotsContainer.addView(dots[i], params);
            }
    	}
        
        @Override
        public final void applyTheme(ThemeContext theme){}
    }

}
