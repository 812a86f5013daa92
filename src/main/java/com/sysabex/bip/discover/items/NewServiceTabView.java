/*
 * Selects the active, visible services whose ids appear in the entities given to
 * setDiscoverViewEntities, and feeds at most 20 of them to the pager adapter. Every match is also
 * kept in allServices, which alone decides whether the wrapper is shown. The entities and all
 * list, pager and adapter fields must be set before setNewServiceList is called.
 */
package com.sysabex.bip.discover.items;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysabex.bip.discover.adapters.NewServicesPagerAdapter;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.ui.base.views.WrapContentHeightViewPager;
import com.sysabex.data.discover.DiscoverViewEntity;
import com.sysabex.data.discover.ServiceEntity;

import java.util.ArrayList;
import java.util.List;

public class NewServiceTabView extends LinearLayout {

  public WrapContentHeightViewPager viewPager;
  public ArrayList<ServiceEntity> shownServices;
  public ArrayList<ServiceEntity> allServices;
  public NewServicesPagerAdapter adapter;
  public RelativeLayout emptyStateWrapper;
  public RelativeLayout headerWrapper;
  public TextView tabHeader;
  /**
   * Shared by every instance; the pager returns to this page after each refresh.
   */
  public static int currentPosition = 0;
  public Context context;

  public List<DiscoverViewEntity> discoverViewEntities;

  public NewServiceTabView(Context context) {
    super(context);
  }

  public void setDiscoverViewEntities(List<DiscoverViewEntity> discoverViewEntities) {
    this.discoverViewEntities = discoverViewEntities;
  }

  public void setNewServiceList(@NonNull List<ServiceEntity> all) {

    ArrayList<ServiceEntity> items1 = this.allServices;
    items1.clear();
    ArrayList<ServiceEntity> shownServices = this.shownServices;
    shownServices.clear();

    // Matches follow entity order, and an id listed twice yields the service twice.
    for (DiscoverViewEntity entity : discoverViewEntities) {
      for (ServiceEntity entity2 : all) {
        if (!entity2.isActive()) {
          continue;
        }
        if (!entity2.getVisible()) {
          continue;
        }
        if (entity.getServiceId() == entity2.getId()) {
          // Only the first 20 matches reach the adapter. With 25 matches, shownServices holds 20
          // and allServices holds 25.
          if (shownServices.size() < 20) {
            shownServices.add(entity2);
          }
          items1.add(entity2);
        }
      }
    }

    NewServicesPagerAdapter adapter = this.adapter;

    ArrayList<ServiceEntity> items2 = adapter.services;
    items2.clear();
    if (shownServices != null) {
      AppLogger.log("NewServicesPagerAdapter", "addViews : " + shownServices.size());
      items2.addAll(shownServices);
    }

    adapter.notifyDataSetChanged();
    viewPager.setClipToPadding(false);

    viewPager.setCurrentItem(currentPosition, true);
    viewPager.invalidate();

    RelativeLayout view = emptyStateWrapper;
    // Uses allServices, so the wrapper stays visible whenever anything matched, including matches
    // beyond the capped list.
    ViewUtils.setVisible(items1.size() > 0, view);
  }
}
