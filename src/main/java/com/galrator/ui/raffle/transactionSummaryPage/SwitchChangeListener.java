package com.galrator.ui.raffle.transactionSummaryPage;

import android.widget.CompoundButton;

import com.sysabex.bip.ui.settings.codec.CodecsAdapter;

import org.linphone.core.PayloadType;

/**
 * Obfuscated name of a switch listener: 2 is a codec row's switch, which turns the codec on or off in the VoIP
 * engine and tells the codec list's listener.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final Object item;
    private final int which;

    public SwitchChangeListener(Object owner, Object item, int which) {
        this.owner = owner;
        this.item = item;
        this.which = which;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (which == 2) {
            CodecsAdapter adapter = (CodecsAdapter) owner;
            PayloadType payloadType = (PayloadType) item;
            payloadType.enable(isChecked);
            if (adapter.listener != null) {
                adapter.listener.onCodecChanged(payloadType, isChecked);
            }
        }
    }
}
