package o;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Decompiled dispatcher of the contact list's click handlers, picked by index. 1: the permission path opens the app's settings. */
public final class ContactsClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;

    public ContactsClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 1) {
            Fragment fragment = (Fragment) target;
            fragment.startActivity(AppUtils.appSettingsIntent(fragment.requireContext()));
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
