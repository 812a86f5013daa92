package o;

import com.sysabex.bip.ui.main.ContactsFragment;
import com.sysabex.biputil.ViewUtils;

/**
 * Decompiled dispatcher of the contact list's permission answers, picked by index (its importer named it
 * PermissionCallback, which is the callback interface). 3: contacts permission granted, the list loads.
 */
public final class ContactsPermissionCallback implements PermissionCallback {
    private final Object target;
    private final int index;

    public ContactsPermissionCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onGranted() {
        if (index == 3) {
            ContactsFragment fragment = (ContactsFragment) target;
            if (fragment.getActivity() == null || fragment.loader != null) {
                return;
            }
            ViewUtils.setVisible(false, fragment.emptyView);
            fragment.loader = new ContactsRecyclerLoader(fragment, fragment.adapter, fragment.requireActivity(), 2, 1);
            fragment.loader.start();
        }
    }

    @Override
    public void onDenied() {
    }
}
