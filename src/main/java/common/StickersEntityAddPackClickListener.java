package common;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.bip.stickercaps.sticker.views.market.StickersEntityItem;

import o.ServiceLocator;

/** The add/remove button of a market pack row: an owned pack is removed, another one is added to the user's packs. */
public final class StickersEntityAddPackClickListener implements View.OnClickListener {
    private final StickersEntityItem item;

    public StickersEntityAddPackClickListener(StickersEntityItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        MyStickersService service = ServiceLocator.get(StickerServiceProvider.class).getMyStickersService(item.context);
        if (MyStickersService.containsEntity(item.entity, service.getMyStickersOrEmpty())) {
            MyStickersService.removeSticker(service, item.entity);
        } else {
            MyStickersService.addSticker(service, item.entity);
        }
    }
}
