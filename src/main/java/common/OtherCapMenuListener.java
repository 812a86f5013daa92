package common;

import android.content.DialogInterface;

import com.sysabex.bip.ui.chat.caps.fragments.CapsBaseFragment;

/** The menu of a cap that is not the user's: 0 adds it to the user's caps, 1 reports it. */
public final class OtherCapMenuListener implements DialogInterface.OnClickListener {
    private final CapsBaseFragment fragment;

    public OtherCapMenuListener(CapsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CapsBaseFragment.handleCapMenuItem(fragment, which);
    }
}
