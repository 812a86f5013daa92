package com.sysabex.bip.discover.module;

import com.sysabex.bip.ui.chat.ChatBottomMenuDialog;
import com.sysabex.bip.utils.RecyclerViewUtils;
import com.sysabex.biputil.permission.PermissionEvent;
import com.sysabex.biputil.permission.PermissionManager;

import io.reactivex.functions.Consumer;

/**
 * A permission answer as a screen hears it (2: the attach menu, which had or had not the gallery permission when it
 * opened: once it is given, the gallery strip loads).
 */
public final class EventConsumer implements Consumer<PermissionEvent> {
    private final ChatBottomMenuDialog dialog;
    private final boolean grantedAtStart;
    private final int id;

    public EventConsumer(ChatBottomMenuDialog dialog, boolean grantedAtStart, int id) {
        this.dialog = dialog;
        this.grantedAtStart = grantedAtStart;
        this.id = id;
    }

    @Override
    public void accept(PermissionEvent event) {
        if (id != 2 || grantedAtStart || !event.granted || dialog.getContext() == null) {
            return;
        }
        if (PermissionManager.hasGalleryPermission(dialog.getContext())) {
            dialog.galleryMenuList.post(() -> dialog.galleryViewModel.mediaLoader.load(
                    RecyclerViewUtils.calculatePageSize(dialog.galleryMenuList)));
        }
    }
}
