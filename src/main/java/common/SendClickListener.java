package common;

import android.view.View;

import com.sysabex.bip.ui.settings.NumberForContactUsActivity;

/** "Reach us": Send hands the number on. */
public final class SendClickListener implements View.OnClickListener {
    private final NumberForContactUsActivity activity;

    public SendClickListener(NumberForContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NumberForContactUsActivity.handleSend(activity);
    }
}
