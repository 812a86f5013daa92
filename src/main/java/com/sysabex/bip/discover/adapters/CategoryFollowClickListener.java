package com.sysabex.bip.discover.adapters;

import android.app.Activity;
import android.view.View;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.ServiceEntity;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.schedulers.Schedulers;

/**
 * The follow button of a service row (kind 0: the categories list). A subscription service is followed or unfollowed:
 * its registered mark flips, the row is stored in the discover database and the button shows the new state. Any other
 * service's button sends a message: it opens the service's chat.
 */
public final class CategoryFollowClickListener implements View.OnClickListener {
    private final CategoriesRecyclerViewAdapter adapter;
    private final AtomicReference<ServiceEntity> item;
    private final CategoriesRecyclerViewAdapter.ViewHolder holder;
    private final Theme theme;
    private final int kind;

    public CategoryFollowClickListener(CategoriesRecyclerViewAdapter adapter, AtomicReference<ServiceEntity> item,
                                       CategoriesRecyclerViewAdapter.ViewHolder holder, Theme theme, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.theme = theme;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ServiceEntity service = item.get();
        if (!Boolean.TRUE.equals(service.getSubscription())) {
            ChatHelper.openChat((Activity) adapter.context, service.getServicejid(), service.getName());
            return;
        }
        service.setRegistered(!Boolean.TRUE.equals(service.getRegistered()));
        TimsRoomDatabase.getInstance(adapter.context).getDiscoverDao().insertServiceEntity(service)
                .subscribeOn(Schedulers.io()).onErrorReturnItem(-1L).subscribe();
        CategoriesRecyclerViewAdapter.ViewHolder.updateFollowButton(holder, service, theme);
    }
}
