package o;

import android.content.Context;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import common.ImageTransition;

/** Holds the app's one MyStickersService, made on first use with its serializer and presenter. */
public final class MyStickersRepository {
    private static MyStickersService service;

    public synchronized MyStickersService getService(Context context) {
        if (service == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            MyStickersService created = new MyStickersService(appContext);
            created.serializer = new ImageTransition();
            CapsPresenter presenter = new CapsPresenter();
            created.capsPresenter = () -> presenter;
            service = created;
        }
        return service;
    }
}
