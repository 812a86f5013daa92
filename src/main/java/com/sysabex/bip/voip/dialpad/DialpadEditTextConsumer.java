package com.sysabex.bip.voip.dialpad;

/** A dialpad part that works on the dialpad's number field (keys type into it, the erase and call buttons read it). */
public interface DialpadEditTextConsumer {
    void setDialpadEditTextWidget(DialpadEditText editText);
}
