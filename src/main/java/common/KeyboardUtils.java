package common;

import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** The keyboard helpers under the name common importers use, and a window listener of the keyboard's visibility. */
public class KeyboardUtils extends com.sysabex.biputil.KeyboardUtils {

    /** Told whether the keyboard shows. */
    public interface KeyboardVisibilityListener {
        void onKeyboard(boolean visible);
    }

    /** Reads the keyboard's visibility from window insets. */
    public interface KeyboardVisibilityCheck {
        boolean isKeyboardVisible(WindowInsetsCompat insets);
    }

    /** Tells [listener] whether the keyboard shows each time the window's insets change. */
    public static void setWindowInsetsListener(Window window, KeyboardVisibilityListener listener, KeyboardVisibilityCheck check) {
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (view, insets) -> {
            listener.onKeyboard(check.isKeyboardVisible(insets));
            return ViewCompat.onApplyWindowInsets(view, insets);
        });
    }

    public static void clearWindowInsetsListener(Window window) {
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), null);
    }
}
