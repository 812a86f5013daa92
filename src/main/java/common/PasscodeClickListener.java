package common;

import android.view.View;

import com.sysabex.bip.ui.privacy.PasscodeAdapter;

/** A key of the older passcode keypad: hands its position (1-9 digits, 11 the last digit, 12 erase) to the adapter. */
public final class PasscodeClickListener implements View.OnClickListener {
    private final PasscodeAdapter adapter;
    private final int position;

    public PasscodeClickListener(PasscodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PasscodeAdapter.handleKeyPress(adapter, position);
    }
}
