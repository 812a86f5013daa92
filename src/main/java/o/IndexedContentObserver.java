package o;

import android.database.ContentObserver;
import android.os.Handler;

import com.sysabex.bip.ui.main.ContactsFragment;

/** Decompiled dispatcher of content observers, picked by index. 2: the contacts store changed, the contact list loads again. */
public final class IndexedContentObserver extends ContentObserver {
    private final Object target;
    private final int index;

    public IndexedContentObserver(Object target, Handler handler, int index) {
        super(handler);
        this.target = target;
        this.index = index;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (index == 2) {
            ContactsFragment fragment = (ContactsFragment) target;
            if (fragment.loader != null) {
                fragment.loader.start();
            }
        }
    }
}
