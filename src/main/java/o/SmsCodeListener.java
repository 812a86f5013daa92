package o;

import android.widget.EditText;

import com.sysabex.bip.ui.chat.adapter.template.delegate.ConsentInputTmmDelegate;

/** A code read from an incoming validation SMS goes into the input consent popup's field (while it shows). */
public final class SmsCodeListener implements ConsentInputTmmDelegate.InputListener {
    private final ConsentInputTmmDelegate delegate;
    private final EditText field;

    public SmsCodeListener(ConsentInputTmmDelegate delegate, EditText field) {
        this.delegate = delegate;
        this.field = field;
    }

    @Override
    public void onInput(String pin) {
        ConsentInputTmmDelegate.updateInputText(delegate, field, pin);
    }
}
