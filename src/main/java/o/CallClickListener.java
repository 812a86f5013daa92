package o;

import android.view.View;

import com.sysabex.bip.ui.emergency.ui.EmergencyCallingAdapter;

/** The phone button of an older emergency contacts row: the list's listener is asked to call the contact. */
public final class CallClickListener implements View.OnClickListener {
    private final EmergencyCallingAdapter.ViewHolder holder;
    private final EmergencyUser user;

    public CallClickListener(EmergencyCallingAdapter.ViewHolder holder, EmergencyUser user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        EmergencyCallingAdapter.ViewHolder.handleCallClick(holder, user);
    }
}
