package o;

import com.sysabex.bip.ui.main.ContactsFragment;

import io.reactivex.functions.Consumer;

/** Decompiled dispatcher of the contact list's event handlers, picked by index. 0: changed contacts are drawn again where shown. */
public final class ContactsEventConsumer implements Consumer<Object> {
    private final Object target;
    private final int index;

    public ContactsEventConsumer(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void accept(Object value) {
        if (index == 0) {
            ContactsFragment fragment = (ContactsFragment) target;
            if (fragment.adapter != null && fragment.recyclerView != null) {
                fragment.adapter.refreshVisibleItems(fragment.recyclerView, new java.util.ArrayList<>(((ContactEvent) value).jids));
            }
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
