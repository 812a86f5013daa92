/*
 * Filters a service list down to the services referenced by the entities passed to
 * setDiscoverViewEntities, then hands them to the pager adapter and shows the result. The entities
 * must be set, and the pager, list and adapter fields assigned, before setNewServiceList runs,
 * because it dereferences each of them.
 */
package com.sysabex.bip.discover.items;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysabex.bip.discover.adapters.MyFollowsPagerAdapter;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.ui.base.views.WrapContentHeightViewPager;
import com.sysabex.data.discover.DiscoverViewEntity;
import com.sysabex.data.discover.ServiceEntity;

import java.util.ArrayList;
import java.util.List;

public class MyFollowsTabView extends LinearLayout {

  public RelativeLayout headerWrapper;
  public WrapContentHeightViewPager viewPager;
  public ArrayList<ServiceEntity> services;
  public MyFollowsPagerAdapter adapter;
  public List<DiscoverViewEntity> discoverViewEntities;
  public RelativeLayout emptyStateWrapper;
  public TextView tabHeader;
  /**
   * Static, so every instance restores the same page on refresh.
   */
  public static int currentPosition = 0;

  public MyFollowsTabView(Context context) {
    super(context);

  }

  public void setDiscoverViewEntities(List<DiscoverViewEntity> discoverViewEntities) {
    this.discoverViewEntities = discoverViewEntities;
  }

  public void setNewServiceList(@NonNull List<ServiceEntity> all) {

    WrapContentHeightViewPager viewPager = this.viewPager;
    ArrayList<ServiceEntity> items1 = this.services;
    items1.clear();

    List<ServiceEntity> all2 = all;
    // Because the outer loop runs over entities, results follow entity order, and a service
    // matched by two entities is added twice.
    for (DiscoverViewEntity entity : discoverViewEntities) {
      for (ServiceEntity entity2 : all2) {
        // Inactive or hidden services are skipped even when their id matches.
        if (!entity2.isActive()) {
          continue;
        }
        if (!entity2.getVisible()) {
          continue;
        }
        if (entity.getServiceId() == entity2.getId()) {
          items1.add(entity2);
        }
      }
    }

    MyFollowsPagerAdapter adapter = this.adapter;

    ArrayList<ServiceEntity> items2 = adapter.services;
    items2.clear();
    if (items1 != null) {

      AppLogger.log("MyFollowsPagerAdapter", "addViews : " + items1.size());
      items2.addAll(items1);
    }

    adapter.notifyDataSetChanged();
    viewPager.setClipToPadding(false);

    viewPager.setCurrentItem(currentPosition, true);
    viewPager.invalidate();

    RelativeLayout view = emptyStateWrapper;
    // The wrapper is visible only when at least one service matched.
    ViewUtils.setVisible(items1.size() > 0, view);
  }
}
