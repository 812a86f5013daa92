package com.sysabex.bip.ui.saac.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.sysabex.bip.ads.AdViewHolder;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.saac.CategoryServiceActivity;
import com.sysabex.bip.ui.saac.LayoutManagerSmoothScroll;
import com.sysabex.bip.ui.saac.ParallaxPageTransformer;
import com.sysabex.bip.ui.saac.SaacUtility;
import com.sysabex.bip.ui.saac.ServicesActivity;
import com.sysabex.bip.ui.saac.models.SaacHeroModel;
import com.sysabex.bip.ui.saac.models.SaacServiceCategoryModel;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.entities.ads.AdsEntity;

import java.util.ArrayList;
import java.util.List;

import common.Analytics;
import o.AppUtils;
import o.ChatRecord;
import common.CipherUtil;
import common.HeroAdSettings;
import common.MemoryPersistence;
import common.ServerUri;
import common.ServiceGroup;
import o.ServiceLocator;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import common.ThemedAdapter;
import com.sysabex.biputil.view.ViewVisibility;

public class AdapterRecylerViewSaacMain extends com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter implements ThemedAdapter
{
    private static char decodeKey;
    private static char[] decodeTable;

    static
    {
        initDecoder();
    }

    private static final int autoScrollDelay = (int)ServerUri.heroSlideSeconds * 1000;
    private HeaderViewHolder headerHolder;
    private FragmentManager fragmentManager;
    private List<ServiceGroup> serviceGroups;
    private List<SaacServiceCategoryModel> categories;
    private List<SaacHeroModel> heroes;
    private List<ServiceGroup> categoryGroups;
    private List<SaacServiceModel> popularServices;
    public List<AdsEntity> ads;
    private int itemWidth;
    private int[] scrollPositions;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean hasHeroes;
    private boolean gridMode;

    public AdapterRecylerViewSaacMain(Context context, FragmentManager fragmentManager, List<ServiceGroup> serviceGroups, List<SaacServiceCategoryModel> categories, List<SaacHeroModel> heroes, List<ServiceGroup> categoryGroups, List<SaacServiceModel> popularServices, boolean isGrid)
    {
        super(context, ThemeManager.getInstance());
        this.pageChangeListener = new ViewPager.OnPageChangeListener()
        {
            private boolean firstScroll = true;


            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels)
            {
                if(firstScroll && positionOffset == 0f && positionOffsetPixels == 0)
                {
                    onPageSelected(0);
                    firstScroll = false;
                }

                stopAutoScroll();
                startAutoScroll();
            }

            @Override
            public void onPageSelected(int position)
            {
                headerHolder.currentPage = position;

                for(int i = 0; i < headerHolder.dots.length; i++)
                {
                    headerHolder.dots[i].setImageDrawable(ContextCompat.getDrawable(AdapterRecylerViewSaacMain.this.context, R.drawable.viewpager_nonselected_dot));
                }

                headerHolder.dots[position].setImageDrawable(ContextCompat.getDrawable(AdapterRecylerViewSaacMain.this.context, R.drawable.viewpager_selected_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        };
        this.hasHeroes = true;
        this.fragmentManager = fragmentManager;
        this.categories = categories != null ? categories : new ArrayList<>();
        this.serviceGroups = ServiceGroup.copyOf(serviceGroups);
        this.scrollPositions = new int[this.serviceGroups.size() + 1];
        this.heroes = heroes != null ? heroes : new ArrayList<>();
        this.categoryGroups = categoryGroups != null ? categoryGroups : new ArrayList<>();
        this.popularServices = popularServices != null ? SaacServiceModel.copyOf(popularServices) : new ArrayList<>();
        this.gridMode = isGrid;
        this.itemWidth = this.context.getResources().getDisplayMetrics().widthPixels * 3 / 10;
        markGoogleAds();
    }


    private void markGoogleAds()
    {
        hasHeroes = !heroes.isEmpty();

        if(heroes.size() > 6)
        {
            heroes = new ArrayList<>(heroes.subList(0, 6));
        }

        HeroAdSettings adSettings = ServiceLocator.get(HeroAdSettings.class);

        for(int i = 0; i < heroes.size(); i++)
        {
            if(adSettings.getSlotTypes() != null && adSettings.getSlotTypes().get(i) != null && adSettings.getSlotTypes().get(i).equals(decode((byte) 88, 1, new char[]{}).intern()) && !adSettings.isAdsDisabled())
            {
                heroes.get(i).isGoogleAd = true;
            }
            else
            {
                heroes.get(i).isGoogleAd = false;
            }
        }
    }

    @Override
    public final void onBindThemedViewHolder(ThemeContext themeContext, com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder holder, int position)
    {
        try
        {
            if(hasHeroes)
            {
                position--;
            }
            if(!(holder instanceof AdViewHolder))
            {
                if(holder instanceof NormalViewHolder)
                {
                    String header;
                    final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                    normalViewHolder.emptyText.setVisibility(View.GONE);
                    normalViewHolder.seeAllButton.setVisibility(View.VISIBLE);
                    final int index = this.categories != null && !this.categories.isEmpty() ? position - 1 : position;

                    List<com.sysabex.bip.ui.saac.models.SaacServiceModel> serviceModels = serviceGroups.get(index).services;

                    if(!serviceModels.isEmpty() && serviceModels.size() > 10)
                    {
                        List<SaacServiceModel> smallerGroup = new ArrayList<>();
                        for(int i = 0; i < 10; i++)
                        {
                            smallerGroup.add(serviceModels.get(i));
                        }
                        normalViewHolder.serviceAdapter = new AdapterRecyclerViewServiceList(context, smallerGroup);
                        normalViewHolder.serviceList.setAdapter(normalViewHolder.serviceAdapter);
                        header = "";
                        try
                        {
                            header = SaacServiceCategoryModel.getCategoryName(serviceGroups.get(index).categoryId);
                        }
                        catch(Exception ignored)
                        {
                        }

                        normalViewHolder.groupHeader.setText(header);

                        if(smallerGroup.isEmpty())
                        {
                            normalViewHolder.emptyText.setVisibility(View.VISIBLE);
                            normalViewHolder.seeAllButton.setVisibility(View.GONE);
                        }
                        else if(smallerGroup.size() > 4)
                        {
                            normalViewHolder.seeAllButton.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            normalViewHolder.seeAllButton.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        normalViewHolder.serviceAdapter = new AdapterRecyclerViewServiceList(context, serviceModels);
                        normalViewHolder.serviceList.setAdapter(normalViewHolder.serviceAdapter);
                        header = "";
                        try
                        {
                            header = SaacServiceCategoryModel.getCategoryName(serviceGroups.get(index).categoryId);
                        }
                        catch(Exception ignored)
                        {
                        }

                        normalViewHolder.groupHeader.setText(header);

                        if(serviceModels.isEmpty())
                        {
                            normalViewHolder.emptyText.setVisibility(View.VISIBLE);
                            normalViewHolder.seeAllButton.setVisibility(View.GONE);
                        }
                        else if(serviceModels.size() > 4)
                        {
                            normalViewHolder.seeAllButton.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            normalViewHolder.seeAllButton.setVisibility(View.GONE);
                        }
                    }
                    final String pageTitle = header;
                    normalViewHolder.seeAllButton.setOnClickListener(v -> openServiceGroup(this, pageTitle, index));

                    normalViewHolder.serviceList.clearOnScrollListeners();
                    normalViewHolder.serviceList.scrollToPosition(scrollPositions[position]);
                    final int pos = position;
                    normalViewHolder.serviceList.addOnScrollListener(new RecyclerView.OnScrollListener()
                    {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                        {
                            super.onScrollStateChanged(recyclerView, newState);

                            if(newState == RecyclerView.SCROLL_STATE_IDLE)
                            {
                                int firstPosition = normalViewHolder.layoutManager.findFirstVisibleItemPosition();
                                int lastPosition = normalViewHolder.layoutManager.findLastCompletelyVisibleItemPosition();

                                if(lastPosition == normalViewHolder.serviceAdapter.getItemCount() - 1 || lastPosition == pos - 1)
                                {
                                    normalViewHolder.serviceList.smoothScrollToPosition(lastPosition);
                                    scrollPositions[pos] = lastPosition;
                                }
                                else
                                {
                                    scrollPositions[pos] = firstPosition;
                                    View view = normalViewHolder.layoutManager.getChildAt(1);
                                    if(view != null)
                                    {
                                        int offset = view.getLeft();
                                        if(offset < itemWidth / 2)
                                        {
                                            normalViewHolder.serviceList.smoothScrollBy(offset, 0);
                                            return;
                                        }
                                    }
                                    normalViewHolder.serviceList.smoothScrollToPosition(firstPosition);
                                }
                            }
                        }
                    });
                }
                else if(holder instanceof CategoryViewHolder)
                {
                    CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                    if(serviceGroups == null || serviceGroups.isEmpty())
                    {
                        categoryViewHolder.dividerGray.setVisibility(View.VISIBLE);
                        categoryViewHolder.dividerWhite.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        categoryViewHolder.dividerGray.setVisibility(View.GONE);
                        categoryViewHolder.dividerWhite.setVisibility(View.GONE);
                    }
                }
                else if(holder instanceof HeaderViewHolder)
                {
                    headerHolder = (HeaderViewHolder) holder;
                    headerHolder.viewPager.clearOnPageChangeListeners();
                    headerHolder.viewPager.addOnPageChangeListener(pageChangeListener);
                    ((AdapterSaacViewPagerSlider) headerHolder.viewPager.getAdapter()).parentAdapter = this;
                    startAutoScroll();
                }
                else if(holder instanceof ServiceViewHolder)
                {
                    final ServiceViewHolder normalHolder = (ServiceViewHolder) holder;
                    normalHolder.gridAdapter = new AdapterRecyclerViewGridServiceList(context, serviceGroups.get(0).services);
                    normalHolder.recyclerView.setAdapter(normalHolder.gridAdapter);
                }
                else if(holder instanceof ServicesViewHolder)
                {
                    final ServicesViewHolder servicesViewHolder = (ServicesViewHolder) holder;
                    servicesViewHolder.headerText.setText(R.string.saac_services_header);

                    List<SaacServiceModel> allServicesList = new ArrayList<>();

                    if(!popularServices.isEmpty() && popularServices.size() > 7)
                    {
                        for(int i = 0; i < 7; i++)
                        {
                            allServicesList.add(popularServices.get(i));
                        }
                        servicesViewHolder.footerList.setAdapter(new AdapterRecyclerViewServiceList(context, allServicesList));

                        if(allServicesList.isEmpty() || allServicesList.size() <= 4)
                        {
                            servicesViewHolder.seeAllButton.setVisibility(View.GONE);
                        }
                        else
                        {
                            servicesViewHolder.seeAllButton.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        servicesViewHolder.footerList.setAdapter(new AdapterRecyclerViewServiceList(context, popularServices));

                        if(popularServices.isEmpty() || popularServices.size() <= 4)
                        {
                            servicesViewHolder.seeAllButton.setVisibility(View.GONE);
                        }
                        else
                        {
                            servicesViewHolder.seeAllButton.setVisibility(View.VISIBLE);
                        }
                    }

                    if(serviceGroups == null || serviceGroups.isEmpty())
                    {
                        servicesViewHolder.dividerGray.setVisibility(View.VISIBLE);
                        servicesViewHolder.dividerWhite.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        servicesViewHolder.dividerGray.setVisibility(View.GONE);
                        servicesViewHolder.dividerWhite.setVisibility(View.GONE);
                    }
                }

            }
            else
            {
                ((AdViewHolder) holder).bind(BannerAdViewType.SERVICES, context, null);
            }
        }
        catch(Exception ignored)
        {
            // A row that fails to bind is left as it is.
        }
    }

    public final void stopAutoScroll()
    {
        if(headerHolder != null &&
                headerHolder.autoScrollRunnable != null)
        {
            headerHolder.handler.removeCallbacks(headerHolder.autoScrollRunnable);
        }
    }

    public final void startAutoScroll()
    {
        if(headerHolder == null) return;

        headerHolder.autoScrollRunnable = () -> scrollToNextPage(this);
        headerHolder.handler.postDelayed(headerHolder.autoScrollRunnable, autoScrollDelay);
    }

    @Override
    public int getItemViewType(int position)
    {
        if(hasHeroes && position == 0)
        {
            return 2;
        }

        if(position == (hasHeroes ? 1 : 0))
        {
            if(categories != null && !categories.isEmpty())
            {
                if(!gridMode)
                {
                    return 4;
                }
                else
                {
                    return 1;
                }
            }
            if(serviceGroups != null && serviceGroups.size() == 1)
            {
                return 3;
            }
        }
        if(!hasHeroes && position == 1)
        {
            return 5;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount()
    {
        boolean hasHero = heroes != null && !heroes.isEmpty();
        boolean hasCategories = categories != null && !categories.isEmpty();

        int size = (hasHero ? 1 : 0) + (hasCategories ? 1 : 0);

        if(serviceGroups != null && !serviceGroups.isEmpty())
        {
            size += serviceGroups.size() ;
        }

        return size;
    }

    public final void applyAds()
    {
        if(ads != null)
        {
            for(int i = 0; i < ads.size(); i++)
            {
                if(heroes.size() > i)
                {
                    SaacHeroModel hero = heroes.get(i);

                    hero.isAd = false;
                    hero.clickUrl = hero.bannerUrl = "";

                    AdsEntity ad = ads.get(i);

                    if(ad != null)
                    {
                        if(!ad.getBannerUrl().equals("") && !ad.getClickUrl().equals(""))
                        {
                            hero.isAd = true;
                            hero.bannerUrl = ad.getBannerUrl();
                            hero.clickUrl = ad.getClickUrl();
                        }
                    }
                }
            }
        }

        if(headerHolder != null)
        {
            ((AdapterSaacViewPagerSlider) headerHolder.viewPager.getAdapter()).heroes = heroes;
            headerHolder.viewPager.getAdapter().notifyDataSetChanged();
            headerHolder.viewPager.invalidate();
        }
    }

    @Override
    public final void onAdsLoaded()
    {
        applyAds();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view;

        switch(viewType)
        {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.saac_services_footer_category_list, viewGroup, false);
                return new CategoryViewHolder(view);

            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.saac_services_header_viewpager, viewGroup, false);
                return new HeaderViewHolder(view);

            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_service, viewGroup, false);
                return new ServiceViewHolder(view);

            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.saac_services_footer_category_list, viewGroup, false);
                return new ServicesViewHolder(view);

            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.google_ad_view_item, viewGroup, false);
                return new AdViewHolder(view);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_saac_services_parent, viewGroup, false);
                return new NormalViewHolder(view);
        }
    }

    public class CategoryViewHolder extends com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
    {
        private TextView seeAllButton;
        private View header;
        private View emptyText;
        private AdapterRecylerViewSaacMain owner;
        private LayoutManagerSmoothScroll layoutManager;
        private RecyclerView categoryList;
        private RelativeLayout dividerGray;
        private RelativeLayout dividerWhite;

        CategoryViewHolder(View itemView)
        {
            super(itemView);
            owner = AdapterRecylerViewSaacMain.this;
            categoryList = (RecyclerView) itemView.findViewById(R.id.recyclerViewFooter);
            header = itemView.findViewById(R.id.serviceHeader);
            seeAllButton = (TextView) itemView.findViewById(R.id.seeAllInCategory);
            emptyText = itemView.findViewById(R.id.emptyServiceGroupText);
            dividerGray = (RelativeLayout) itemView.findViewById(R.id.divider_gray);
            dividerWhite = (RelativeLayout) itemView.findViewById(R.id.divider_white);

            seeAllButton.setOnClickListener(v -> openCategory(this));

            ViewVisibility.setVisible(false, header);

            layoutManager = new LayoutManagerSmoothScroll(context, LinearLayoutManager.HORIZONTAL, false);
            categoryList.setLayoutManager(layoutManager);
            categories = SaacUtility.mergeCategories(categories, categoryGroups);
            categoryList.setAdapter(new AdapterRecyclerViewCategoryGroups(context, categories));
        }

        @Override
        public final void applyTheme(ThemeContext context)
        {
            ThemeUtils.setTextColors(context, R.attr.themeTextPrimaryColor, header, emptyText);
            ThemeUtils.setTextColor(context, seeAllButton, R.attr.themeActionColor);
            ThemeUtils.setBackground(context, seeAllButton, R.attr.themeSelectableItemBackground);
            ThemeUtils.setDividerColor(context, categoryList, R.attr.themeDividerColor);
            ThemeUtils.setBackground(context, dividerGray, R.attr.themeSectionDividerColor);
        }

        public static void openCategory(CategoryViewHolder holder)
        {
            String data = new MemoryPersistence().serialize(holder.owner.serviceGroups);
            Intent intent = new Intent(holder.owner.context, CategoryServiceActivity.class);
            intent.putExtra(CategoryServiceActivity.getServiceGroupsExtraKey(), data);
            holder.owner.context.startActivity(intent);
        }
    }

    class NormalViewHolder extends com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
    {
        final TextView emptyText;
        private LayoutManagerSmoothScroll layoutManager;
        private AdapterRecyclerViewServiceList serviceAdapter;
        final BipRecyclerView serviceList;
        final TextView groupHeader;
        final TextView seeAllButton;
        private View divider;

        NormalViewHolder(View itemView)
        {
            super(itemView);
            serviceList = (BipRecyclerView) itemView.findViewById(R.id.recyclerViewInsideGroup);
            emptyText = (TextView) itemView.findViewById(R.id.emptyServiceGroupText);
            groupHeader = (TextView) itemView.findViewById(R.id.serviceGroupHeader);
            seeAllButton = (TextView) itemView.findViewById(R.id.seeAllInCategory);
            divider = itemView.findViewById(R.id.divider);

            layoutManager = new LayoutManagerSmoothScroll(context, LinearLayoutManager.HORIZONTAL, false);
            serviceList.setLayoutManager(layoutManager);
        }

        @Override
        public final void applyTheme(ThemeContext context)
        {
            ThemeUtils.setTextColors(context, R.attr.themeTextPrimaryColor, groupHeader, emptyText);
            ThemeUtils.setTextColor(context, seeAllButton, R.attr.themeActionColor);
            ThemeUtils.setBackground(context, seeAllButton, R.attr.themeSelectableItemBackground);
            ThemeUtils.setBackground(context, divider, R.attr.themeSectionDividerColor);
        }
    }

    class HeaderViewHolder extends com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
    {
        final ViewPager viewPager;
        int currentPage = 0;
        boolean autoScrollEnabled = true;
        Handler handler;
        private LinearLayout dotsContainer;
        Runnable autoScrollRunnable;
        private ImageView[] dots;
        private View dividerView;

        HeaderViewHolder(View view)
        {
            super(view);
            viewPager = (ViewPager) view.findViewById(R.id.viewpagerheader);
            dividerView = view.findViewById(R.id.services_header_divider);

            int pageHeight = 19 * BipApplication.getInstance().getResources().getDisplayMetrics().widthPixels / 32;

            ViewGroup.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();

            params.width = BipApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
            params.height = pageHeight;

            viewPager.setLayoutParams(params);

            dotsContainer = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);

            viewPager.setAdapter(new AdapterSaacViewPagerSlider(fragmentManager, heroes));
            viewPager.setPageTransformer(true, new ParallaxPageTransformer());

            handler = new Handler();

            dots = new ImageView[heroes.size()];

            for(int i = 0; i < heroes.size(); i++)
            {
                dots[i] = new ImageView(context);
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.viewpager_nonselected_dot));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4, 0, 4, 0);
                dotsContainer.addView(dots[i], layoutParams);
            }
        }

        @Override
        public final void applyTheme(ThemeContext themeContext)
        {
            ThemeUtils.setBackground(themeContext, dividerView, R.attr.themeDividerColor);
        }
    }

    public class ServiceViewHolder extends com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
    {
        final BipRecyclerView recyclerView;
        private GridLayoutManager layoutManager;
        private AdapterRecyclerViewGridServiceList gridAdapter;
        private TextView emptyText;

        ServiceViewHolder(View itemView)
        {
            super(itemView);
            recyclerView = (BipRecyclerView) itemView.findViewById(R.id.recyclerViewService);
            emptyText = (TextView) itemView.findViewById(R.id.emptyServiceGroupText);
            layoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(layoutManager);
        }

        @Override
        public final void applyTheme(ThemeContext context)
        {
            ThemeUtils.setTextColor(context, emptyText, R.attr.themeTextPrimaryColor);
            ThemeUtils.setDividerColor(context, recyclerView, R.attr.themeDividerColor);
            ThemeUtils.setTextColor(context, emptyText, R.attr.themeTextPrimaryColor);
        }
    }

    public class ServicesViewHolder extends com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
    {
        private static char textKey = '\u0006';
        private static char[] textTable = {};
        TextView seeAllButton;
        TextView headerText;
        private AdapterRecylerViewSaacMain owner;
        private LayoutManagerSmoothScroll layoutManager;
        private View emptyText;
        final RecyclerView footerList;
        RelativeLayout dividerGray;
        RelativeLayout dividerWhite;

        ServicesViewHolder(View view)
        {
            super(view);
            owner = AdapterRecylerViewSaacMain.this;
            footerList = (RecyclerView) itemView.findViewById(R.id.recyclerViewFooter);
            seeAllButton = (TextView) itemView.findViewById(R.id.seeAllInCategory);
            headerText = (TextView) itemView.findViewById(R.id.serviceHeader);
            emptyText = itemView.findViewById(R.id.emptyServiceGroupText);

            dividerGray = (RelativeLayout) itemView.findViewById(R.id.divider_gray);
            dividerWhite = (RelativeLayout) itemView.findViewById(R.id.divider_white);
            seeAllButton.setOnClickListener(v -> openAllServices(this));

            layoutManager = new LayoutManagerSmoothScroll(context, LinearLayoutManager.HORIZONTAL, false);
            footerList.setLayoutManager(layoutManager);
        }

        @Override
        public final void applyTheme(ThemeContext context)
        {

            ThemeUtils.setTextColors(context, R.attr.themeTextPrimaryColor, headerText, emptyText);
            ThemeUtils.setTextColor(context, seeAllButton, R.attr.themeActionColor);
            ThemeUtils.setBackground(context, seeAllButton, R.attr.themeSelectableItemBackground);
            ThemeUtils.setBackground(context, dividerGray, R.attr.themeSectionDividerColor);
        }

        public static void openAllServices(ServicesViewHolder holder)
        {
            Intent intent = new Intent(holder.owner.context, ServicesActivity.class);
            String pageTitle = holder.owner.context.getString(R.string.saac_services_header);
            intent.putExtra(decodeText((byte) 39, 13, new char[]{}).intern(), pageTitle);
            holder.owner.context.startActivity(intent);
            ChatRecord.Builder builder = new ChatRecord.Builder();
            String category = decodeText((byte) 85, 17, new char[]{}).intern();
            builder.category = category != null ? category : "";
            String action = decodeText((byte) 100, 14, new char[]{}).intern();
            builder.action = action != null ? action : "";
            builder.label = pageTitle != null ? pageTitle : "";
            Analytics.track(new ChatRecord(builder.category, builder.action, builder.label, builder.value, (byte) 0));
        }

        // Decodes an obfuscated string constant.
        private static String decodeText(byte offset, int length, char[] encoded)
        {
            char[] table = textTable;
            char key = textKey;
            char[] decoded = new char[length];

            if(length % 2 != 0)
            {
                length--;
                decoded[length] = (char) (encoded[length] - offset);
            }

            if(length > 1)
            {
                for(int i = 0; i < length; i += 2)
                {
                    char first = encoded[i];
                    char second = encoded[i + 1];

                    if(first == second)
                    {
                        decoded[i] = (char) (first - offset);
                        decoded[i + 1] = (char) (second - offset);
                    }
                    else
                    {
                        int firstRow = CipherUtil.rowOf(first, key);
                        int firstColumn = CipherUtil.columnOf(first, key);
                        int secondRow = CipherUtil.rowOf(second, key);
                        int secondColumn = CipherUtil.columnOf(second, key);

                        if(firstColumn == secondColumn)
                        {
                            decoded[i] = table[CipherUtil.cellIndex(CipherUtil.shift(firstRow, key), firstColumn, key)];
                            decoded[i + 1] = table[CipherUtil.cellIndex(CipherUtil.shift(secondRow, key), secondColumn, key)];
                        }
                        else if(firstRow == secondRow)
                        {
                            decoded[i] = table[CipherUtil.cellIndex(firstRow, CipherUtil.shift(firstColumn, key), key)];
                            decoded[i + 1] = table[CipherUtil.cellIndex(secondRow, CipherUtil.shift(secondColumn, key), key)];
                        }
                        else
                        {
                            decoded[i] = table[CipherUtil.cellIndex(firstRow, secondColumn, key)];
                            decoded[i + 1] = table[CipherUtil.cellIndex(secondRow, firstColumn, key)];
                        }
                    }
                }
            }

            return new String(decoded);
        }
    }

    public static void openServiceGroup(AdapterRecylerViewSaacMain adapter, String pageTitle, int groupIndex)
    {
        Intent intent = new Intent(adapter.context, ServicesActivity.class);
        intent.putExtra(decode((byte) 72, 13, new char[]{}).intern(), pageTitle);
        intent.putExtra(decode((byte) 9, 11, new char[]{}).intern(), adapter.serviceGroups.get(groupIndex).categoryId);
        adapter.context.startActivity(intent);
        ChatRecord.Builder builder = new ChatRecord.Builder();
        String category = decode((byte) 91, 17, new char[]{}).intern();
        builder.category = category != null ? category : "";
        String action = decode((byte) 25, 14, new char[]{}).intern();
        builder.action = action != null ? action : "";
        builder.label = pageTitle != null ? pageTitle : "";
        Analytics.track(new ChatRecord(builder.category, builder.action, builder.label, builder.value, (byte) 0));
    }

    public static void scrollToNextPage(AdapterRecylerViewSaacMain adapter)
    {
        if(AppUtils.isForeground())
        {
            if(adapter.headerHolder.currentPage == adapter.heroes.size() - 1 && adapter.headerHolder.autoScrollEnabled)
            {
                adapter.headerHolder.autoScrollEnabled = false;
            }

            if(adapter.headerHolder.currentPage == 0 && !adapter.headerHolder.autoScrollEnabled)
            {
                adapter.headerHolder.autoScrollEnabled = true;
            }

            if(adapter.headerHolder.autoScrollEnabled)
            {
                adapter.headerHolder.currentPage++;
            }
            else
            {
                adapter.headerHolder.currentPage = 0;
            }

            if(adapter.headerHolder.currentPage >= adapter.heroes.size() || adapter.headerHolder.currentPage < 0)
            {
                adapter.headerHolder.currentPage = 0;
            }
            adapter.headerHolder.viewPager.setCurrentItem(adapter.headerHolder.currentPage, true);
            adapter.headerHolder.handler.postDelayed(adapter.headerHolder.autoScrollRunnable, autoScrollDelay);
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(byte offset, int length, char[] encoded)
    {
        char[] table = decodeTable;
        char key = decodeKey;
        char[] decoded = new char[length];

        if(length % 2 != 0)
        {
            length--;
            decoded[length] = (char) (encoded[length] - offset);
        }

        if(length > 1)
        {
            for(int i = 0; i < length; i += 2)
            {
                char first = encoded[i];
                char second = encoded[i + 1];

                if(first == second)
                {
                    decoded[i] = (char) (first - offset);
                    decoded[i + 1] = (char) (second - offset);
                }
                else
                {
                    int firstRow = CipherUtil.rowOf(first, key);
                    int firstColumn = CipherUtil.columnOf(first, key);
                    int secondRow = CipherUtil.rowOf(second, key);
                    int secondColumn = CipherUtil.columnOf(second, key);

                    if(firstColumn == secondColumn)
                    {
                        decoded[i] = table[CipherUtil.cellIndex(CipherUtil.shift(firstRow, key), firstColumn, key)];
                        decoded[i + 1] = table[CipherUtil.cellIndex(CipherUtil.shift(secondRow, key), secondColumn, key)];
                    }
                    else if(firstRow == secondRow)
                    {
                        decoded[i] = table[CipherUtil.cellIndex(firstRow, CipherUtil.shift(firstColumn, key), key)];
                        decoded[i + 1] = table[CipherUtil.cellIndex(secondRow, CipherUtil.shift(secondColumn, key), key)];
                    }
                    else
                    {
                        decoded[i] = table[CipherUtil.cellIndex(firstRow, secondColumn, key)];
                        decoded[i + 1] = table[CipherUtil.cellIndex(secondRow, firstColumn, key)];
                    }
                }
            }
        }

        return new String(decoded);
    }

    static void initDecoder()
    {
        decodeKey = '\u0006';
        decodeTable = new char[]{};
    }
}
