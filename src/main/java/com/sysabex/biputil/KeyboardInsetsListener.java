/*
 * Reports system bar and keyboard geometry to two callbacks on each window insets pass. It first
 * sends the system bar bottom inset. Only when keyboard visibility differs from the stored
 * keyboardOpen flag does it update the flag and report the keyboard height and state. It then
 * sends the combined bar-plus-keyboard insets before passing the insets on to the view.
 */
package com.sysabex.biputil;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.sysabex.bip.logger.AppLogger;

public final class KeyboardInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Starts false, so a first pass with the keyboard hidden reports no state change.
     */
    public boolean keyboardOpen;
    public final InsetsCallback insetsCallback;
    public final KeyboardStateListener keyboardListener;

    public KeyboardInsetsListener(InsetsCallback insetsCallback, KeyboardStateListener keyboardListener) {
        this.insetsCallback = insetsCallback;
        this.keyboardListener = keyboardListener;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets statusBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets imeBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime());
        boolean isImeVisible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime());
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        insetsCallback.onSystemBarsBottomChanged(statusBars.bottom);
        AppLogger.log("KeyboardUtils", "setKeyboardStateChangeListener top:" + statusBars.top + ", bottom:" + statusBars.bottom + ", left:" + statusBars.left + ", right:" + statusBars.right);
        if (keyboardOpen != isImeVisible) {
            keyboardOpen = isImeVisible;
            // keyboard height without the system bar area below it
            int height = imeBars.bottom - statusBars.bottom;
            // Clamps at zero: with the keyboard hidden the ime bottom is 0, so a 48px navigation
            // bar gives 0 - 48 = -48, which is reported as 0; an open keyboard at 900 gives 852.
            if (height < 0) {
                height = 0;
            }
            AppLogger.log("KeyboardUtils", "setKeyboardStateChangeListener keyboard isOpen:" + keyboardOpen + " height:" + height);
            keyboardListener.onKeyboardStateChanged(height, keyboardOpen);
        }
        insetsCallback.onInsetsChanged(insets.top, insets.bottom, insets.left, insets.right);
        return ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
    }
}
