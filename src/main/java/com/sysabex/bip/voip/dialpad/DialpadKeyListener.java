package com.sysabex.bip.voip.dialpad;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dialpad key's taps: a click types the key's character at the field's cursor (over a selection), a long press
 * (the "0" key only) types '+', and a touch plays the key's DTMF tone when the dialpad plays tones.
 */
public class DialpadKeyListener implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private static final int TONE_MILLIS = 150;

    private final DialpadKey key;
    private final char character;

    public DialpadKeyListener(DialpadKey key, char character) {
        this.key = key;
        this.character = character;
    }

    private void type(char c) {
        DialpadEditText editText = key.editText;
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), String.valueOf(c));
    }

    @Override
    public void onClick(View v) {
        type(character);
    }

    @Override
    public boolean onLongClick(View v) {
        type('+');
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && key.playDtmf) {
            int tone = toneOf(character);
            if (tone >= 0) {
                ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME / 2);
                generator.startTone(tone, TONE_MILLIS);
                v.postDelayed(generator::release, TONE_MILLIS);
            }
        }
        // The click and long-click listeners still get the touch.
        return false;
    }

    private static int toneOf(char c) {
        if (c >= '0' && c <= '9') {
            return ToneGenerator.TONE_DTMF_0 + (c - '0');
        }
        if (c == '*') {
            return ToneGenerator.TONE_DTMF_S;
        }
        if (c == '#') {
            return ToneGenerator.TONE_DTMF_P;
        }
        return -1;
    }
}
