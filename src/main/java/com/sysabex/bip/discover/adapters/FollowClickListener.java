package com.sysabex.bip.discover.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.ServiceEntity;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.schedulers.Schedulers;

/**
 * The follow button of a discover card (kind 0: a new services page, the button itself; kind 1: a trend row, its
 * holder). A subscription service is followed or unfollowed: its registered mark flips, the row is stored in the
 * discover database and the button shows the new state. Any other service's button opens the service's chat.
 */
public final class FollowClickListener implements View.OnClickListener {
    private final Object adapter;
    private final int kind;
    private final AtomicReference<ServiceEntity> item;
    private final Object view;

    public FollowClickListener(Object adapter, int kind, AtomicReference<ServiceEntity> item, Object view) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Context context = kind == 0 ? ((NewServicesPagerAdapter) adapter).context : ((TrendServiceAdapter) adapter).context;
        ServiceEntity service = item.get();
        if (!Boolean.TRUE.equals(service.getSubscription())) {
            ChatHelper.openChat((Activity) context, service.getServicejid(), service.getName());
            return;
        }
        service.setRegistered(!Boolean.TRUE.equals(service.getRegistered()));
        TimsRoomDatabase.getInstance(context).getDiscoverDao().insertServiceEntity(service)
                .subscribeOn(Schedulers.io()).onErrorReturnItem(-1L).subscribe();
        Theme theme = ThemeManager.instance.getTheme();
        if (kind == 0) {
            NewServicesPagerAdapter.updateFollowButton((com.sysabex.bip.theme.widgets.BipThemeButton) view, service, theme);
        } else {
            TrendServiceAdapter.updateFollowButton(((TrendServiceAdapter.ViewHolder) view).followButton, service, theme);
        }
    }
}
