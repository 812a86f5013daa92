package common;

import android.view.View;

/** A tap on a default rich-media bubble (a rich-media kind with no bubble of its own): its link opens (DefaultRmmDelegate.openLink). */
public final class DefaultClickListener implements View.OnClickListener {
    public static final DefaultClickListener INSTANCE = new DefaultClickListener();

    private DefaultClickListener() {
    }

    @Override
    public void onClick(View view) {
        com.sysabex.bip.ui.chat.adapter.richmedia.DefaultRmmDelegate.openLink(view);
    }
}
