package common;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.bip.stickercaps.sticker.views.market.StickerPacksSearchHeaderItem;

/** The add button of a pack heading the search results: the pack joins the user's packs unless it is one already. */
public final class SearchHeaderAddPackClickListener implements View.OnClickListener {
    private final StickerPacksSearchHeaderItem item;
    private final StickerServiceProvider provider;

    public SearchHeaderAddPackClickListener(StickerPacksSearchHeaderItem item, StickerServiceProvider provider) {
        this.item = item;
        this.provider = provider;
    }

    @Override
    public void onClick(View view) {
        MyStickersService service = provider.getMyStickersService(item.context);
        if (!MyStickersService.containsEntity(item.entity, service.getMyStickersOrEmpty())) {
            MyStickersService.addSticker(service, item.entity);
        }
    }
}
