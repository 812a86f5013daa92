package com.google.android.material.snackbar;

import android.app.Activity;
import android.view.View;

import com.sysabex.bip.discover.adapters.CategoriesRecyclerViewAdapter;
import com.sysabex.bip.discover.adapters.HeroViewPagerAdapter;
import com.sysabex.bip.discover.adapters.NewServicesPagerAdapter;
import com.sysabex.bip.discover.adapters.TrendServiceAdapter;
import com.sysabex.bip.ui.chat.adapter.richmedia.RmmBrowserActivity;
import com.sysabex.data.discover.HeroItemEntity;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.data.discover.ServiceEntity;

import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter;
import com.sysabex.entities.Sql.UserEntity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Obfuscated dispatcher of click handlers, picked by index. 29: a contact row's avatar opens the contact. 7: a service
 * row of the discover service list opens the service's chat. 8: a discover hero banner opens its link in the in-app
 * browser. 9, 10, 11: a followed service, a new services card or a trend row opens the service's chat. 12, 13, 14: the
 * header of the discover tab's followed, new or trend row ("see all") opens the list of all the row's services. 19: a
 * sticker pack row's menu button asks the settings list for the pack's menu.
 */
public final class a_2 implements View.OnClickListener {
    private final Object target;
    private final Object item;
    private final int index;

    public a_2(Object target, Object item, int index) {
        this.target = target;
        this.item = item;
        this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        if (index == 7) {
            ServiceEntity service = ((AtomicReference<ServiceEntity>) item).get();
            ChatHelper.openChat((Activity) ((CategoriesRecyclerViewAdapter) target).context, service.getServicejid(), service.getName());
            return;
        }
        if (index == 8) {
            HeroItemEntity hero = (HeroItemEntity) item;
            if (hero != null && hero.directurl != null) {
                RmmBrowserActivity.open((Activity) ((HeroViewPagerAdapter) target).context, hero.directurl, hero.name);
            }
            return;
        }
        if (index == 9 || index == 10 || index == 11) {
            ServiceEntity service = index == 9 ? (ServiceEntity) item : ((AtomicReference<ServiceEntity>) item).get();
            Object context = index == 9 ? target
                    : index == 10 ? ((NewServicesPagerAdapter) target).context : ((TrendServiceAdapter) target).context;
            ChatHelper.openChat((Activity) context, service.getServicejid(), service.getName());
            return;
        }
        if (index == 12 || index == 13 || index == 14) {
            java.util.ArrayList<ServiceEntity> services;
            android.widget.TextView header;
            if (index == 12) {
                com.sysabex.bip.discover.items.MyFollowsTabView tab = (com.sysabex.bip.discover.items.MyFollowsTabView) target;
                services = tab.services;
                header = tab.tabHeader;
            } else if (index == 13) {
                com.sysabex.bip.discover.items.NewServiceTabView tab = (com.sysabex.bip.discover.items.NewServiceTabView) target;
                services = tab.allServices;
                header = tab.tabHeader;
            } else {
                com.sysabex.bip.discover.items.TrendTabView tab = (com.sysabex.bip.discover.items.TrendTabView) target;
                services = tab.shownServices;
                header = tab.header;
            }
            android.content.Context context = (android.content.Context) item;
            context.startActivity(new android.content.Intent(context, com.sysabex.bip.discover.view.ServiceListActivity.class)
                    .putExtra(com.sysabex.bip.discover.view.ServiceListActivity.SERVICE_LIST_TAG, new java.util.ArrayList<>(services))
                    .putExtra("SERVICE_LIST_HEADER_TAG", header.getText().toString()));
            return;
        }
        if (index == 29) {
            ((ContactsRecyclerViewListAdapter) target).getContactItemClickListener().onContactClick((UserEntity) item);
            return;
        }
        if (index == 19) {
            ((com.sysabex.bip.stickers.settings.StickerPackViewHolder) target).listener.invoke(
                    new com.sysabex.bip.stickers.settings.ShowItemMenu(((com.sysabex.bip.stickers.data.StickerPackSettingsItem) item).details));
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
