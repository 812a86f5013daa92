package common;

import android.content.DialogInterface;

import com.sysabex.bip.ui.chat.caps.fragments.CapsBaseFragment;

/** The menu of one of the user's caps: 0 removes it from them. */
public final class MyCapMenuListener implements DialogInterface.OnClickListener {
    private final CapsBaseFragment fragment;

    public MyCapMenuListener(CapsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CapsBaseFragment.refreshCaps(fragment, which);
    }
}
