package o;

import android.content.Context;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import common.ImageTransition;

/** Holds the app's one MyStickersService, made on first use with its serializer and presenter. */
public final class MyStickersRepository {
    private static MyStickersService service;

    /** The sticker service, as the pack pages name it (their pack data source). */
    public MyStickersService getDataSource(Context context) {
        return getService(context);
    }

    /** The application's context (the sticker settings are read with it). */
    public Context getContext() {
        return com.sysabex.bip.AppContextHolder.getContext();
    }

    /** The language the sticker search compares tags in: the device's. */
    public String getKey() {
        return java.util.Locale.getDefault().getLanguage();
    }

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
