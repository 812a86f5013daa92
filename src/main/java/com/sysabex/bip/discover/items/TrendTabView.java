/*
 * Matches active, visible services against the ids in discoverViewEntities and shows them in a
 * recycler view. Here allServices holds at most 20 matches and is what the adapter receives, while
 * shownServices collects every match and controls the wrapper's visibility. After a non-empty
 * input, the list scrolls to a static position shared by all instances.
 */
package com.sysabex.bip.discover.items;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysabex.bip.discover.adapters.TrendServiceAdapter;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.data.discover.DiscoverViewEntity;
import com.sysabex.data.discover.ServiceEntity;

import java.util.ArrayList;
import java.util.List;

public class TrendTabView extends LinearLayout {

  public RelativeLayout wrapper;
  public BipRecyclerView recyclerView;
  public ArrayList<ServiceEntity> shownServices;
  public ArrayList<ServiceEntity> allServices;
  public TrendServiceAdapter adapter;
  public List<DiscoverViewEntity> discoverViewEntities;
  public TextView header;
  public LinearLayoutManager layoutManager;
  /**
   * Static, so every instance reads and changes the same value.
   */
  public static int scrollPosition = 0;

  public TrendTabView(Context context) {
    super(context);
  }

  public List<DiscoverViewEntity> getDiscoverViewEntities() {
    return discoverViewEntities;
  }

  public void setDiscoverViewEntities(List<DiscoverViewEntity> discoverViewEntities) {
    this.discoverViewEntities = discoverViewEntities;
  }

  public void setTrendServiceList(@NonNull List<ServiceEntity> all) {
    ArrayList<ServiceEntity> shownServices = this.shownServices;
    shownServices.clear();
    ArrayList<ServiceEntity> allServices = this.allServices;
    allServices.clear();

    // The outer entity loop sets the result order and repeats a service once for each matching
    // entity.
    for (DiscoverViewEntity entity : discoverViewEntities) {
      for (ServiceEntity entity2 : all) {
        if (!entity2.isActive()) {
          continue;
        }
        if (!entity2.getVisible()) {
          continue;
        }
        if (entity.getServiceId() == entity2.getId()) {
          // With 30 matches, the adapter gets the first 20 from allServices, while shownServices
          // keeps all 30.
          if (allServices.size() < 20) {
            allServices.add(entity2);
          }
          shownServices.add(entity2);
        }
      }
    }

    TrendServiceAdapter adapter = this.adapter;

    ArrayList<ServiceEntity> items2 = adapter.services;
    items2.clear();
    if (allServices != null) {

      items2.addAll(allServices);
    }

    adapter.notifyDataSetChanged();

    RelativeLayout view = wrapper;
    ViewUtils.setVisible(shownServices.size() > 0, view);

    // Each call with a non-empty input moves the stored position back by one before scrolling to
    // it.
    if (all.size() > 0) {
      scrollPosition--;
      recyclerView.scrollToPosition(scrollPosition);
    }
  }
}
