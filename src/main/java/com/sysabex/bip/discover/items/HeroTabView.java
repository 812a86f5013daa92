/*
 * Shows hero items in a paging carousel that advances on its own. The constructor inflates the
 * shared tab layout, hides its see-all icon and header text, and adds a wrap-content pager to the
 * wrapper. Every page selection, whether from the user, the timer or setHeroList, goes through
 * pageSelectSubject, and its switchMap restarts a single timer. When the timer fires, the pager
 * moves to the next item, which selects a page and so restarts the timer.
 */
package com.sysabex.bip.discover.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysabex.bip.discover.DiscoverIds;
import com.sysabex.bip.discover.DiscoverLayouts;
import com.sysabex.bip.discover.adapters.HeroViewPagerAdapter;
import com.sysabex.bip.discover.module.DiscoverModule;
import com.sysabex.bip.discover.module.DiscoverModuleApi;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.modulemanagement.ModuleRegistry;
import com.sysabex.biputil.ui.base.views.WrapContentHeightViewPager;
import com.sysabex.data.discover.HeroItemEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeroTabView extends LinearLayout {

  /**
   * Read once when the class is initialized and converted from seconds to milliseconds, so 4
   * seconds becomes 4000.
   */
  public static final int autoScrollDelayMs = (int) ((DiscoverModule) ModuleRegistry.get(DiscoverModuleApi.class)).autoScrollDelaySeconds * 1000;

  public final ArrayList<HeroItemEntity> heroItems = new ArrayList<>();
  public final WrapContentHeightViewPager viewPager;
  public final HeroViewPagerAdapter adapter;
  public final Context context;
  public final RelativeLayout viewPagerWrapper;
  public final RelativeLayout headerWrapper;
  public final TextView tabHeader;

  public final CompositeDisposable disposables;

  /**
   * Last selected page. The page listener writes it, and both the auto-scroll step and setHeroList
   * read it.
   */
  public int currentPosition;
  public final PublishSubject<Object> pageSelectSubject = PublishSubject.create();

  public HeroTabView(Context context) {
    super(context);

    currentPosition = 0;
    disposables = new CompositeDisposable();

    final View view = inflate(context, DiscoverLayouts.view_default_tab, this);
    this.context = context;
    viewPagerWrapper = view.findViewById(DiscoverIds.viewPagerWrapper);
    headerWrapper = view.findViewById(DiscoverIds.headerWrapper);
    tabHeader = (TextView) view.findViewById(DiscoverIds.tabHeader);
    final ImageView seeAll = view.findViewById(DiscoverIds.seeAll);
    ViewUtils.setVisible(false, seeAll);
    ViewUtils.setVisible(false, tabHeader);

    viewPager = new WrapContentHeightViewPager(getContext());
    viewPagerWrapper.addView(viewPager);

    adapter = new HeroViewPagerAdapter(context, heroItems);
    this.context.getResources();
    viewPager.setClipToPadding(false);
    // Right padding with clipping turned off lets part of the next page show beside the current
    // one.
    viewPager.setPadding(
        0,
        0,
        ViewUtils.dpToPx(40.0F),
        0);
    viewPager.setPageMargin(ViewUtils.dpToPx(5.0F));
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        currentPosition = position;
        pageSelectSubject.onNext(position);
      }
    });
    // switchMap drops the pending timer on each new emission, so the delay always counts from the
    // latest selection. The timer fires off the main thread, which is why observeOn comes before
    // the pager is touched.
    disposables.add(pageSelectSubject
        .switchMap(position -> Observable.timer(autoScrollDelayMs, TimeUnit.MILLISECONDS))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tick -> {
          // Guards the modulo below against a zero size. With 3 items at position 2, the next item
          // is (2 + 1) % 3 = 0, which wraps to the start.
          if (heroItems.isEmpty()) {
            return;
          }
          viewPager.setCurrentItem((currentPosition + 1) % heroItems.size(), true);
        }));
  }

  public void setHeroList(List<HeroItemEntity> items) {
    WrapContentHeightViewPager viewPager = this.viewPager;
    ArrayList<HeroItemEntity> items2 = this.heroItems;
    items2.clear();
    items2.addAll(items);

    HeroViewPagerAdapter adapter = this.adapter;

    ArrayList<HeroItemEntity> itemList = adapter.heroItems;
    itemList.clear();
    if (items != null) {

      itemList.addAll(items);
    }

    adapter.notifyDataSetChanged();
    viewPager.setClipToPadding(false);

    // Emitting directly restarts the timer even when the pager stays on the same page.
    viewPager.setCurrentItem(currentPosition, true);
    pageSelectSubject.onNext(currentPosition);
    viewPager.invalidate();

    RelativeLayout view = headerWrapper;
    ViewUtils.setVisible(items2.size() > 0, view);
  }
}
