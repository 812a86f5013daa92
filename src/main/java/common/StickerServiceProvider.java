package common;

import android.content.Context;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import o.ImageProxy;
import o.MyStickersRepository;

/** The market rows' name for the sticker service's holder: hands on to the app's one MyStickersRepository. */
public class StickerServiceProvider {
    public MyStickersService getMyStickersService(Context context) {
        return ImageProxy.get(MyStickersRepository.class).getService(context);
    }

    /** The same service under the name the sticker market asks for it. */
    public MyStickersService getService(Context context) {
        return getMyStickersService(context);
    }
}
