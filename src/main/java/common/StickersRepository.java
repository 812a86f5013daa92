package common;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import o.ImageProxy;
import o.MyStickersRepository;

/** The sticker/caps data the caps screens rest on: ensureLoaded reads the user's packs into the sticker service once. */
public class StickersRepository {
    public void ensureLoaded() {
        MyStickersService service = ImageProxy.get(MyStickersRepository.class).getService(AppContextHolder.getContext());
        if (service.myStickers == null) {
            MyStickersService.loadMyStickers(service);
        }
    }
}
