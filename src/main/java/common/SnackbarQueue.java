package common;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayDeque;
import java.util.Deque;

/** The app's snackbars, shown one at a time: the next shows when the one on screen is dismissed. */
public final class SnackbarQueue {
    private static final SnackbarQueue INSTANCE = new SnackbarQueue();

    public final Deque<SnackbarMessage> pending = new ArrayDeque<>();
    private Snackbar showing;

    private SnackbarQueue() {
    }

    public static SnackbarQueue getInstance() {
        return INSTANCE;
    }

    /** Drops the waiting snackbars and the one on screen. */
    public void clear() {
        pending.clear();
        if (showing != null) {
            Snackbar current = showing;
            showing = null;
            current.dismiss();
        }
    }

    /** Shows the next waiting snackbar unless one is on screen. */
    public void showNext() {
        if (showing != null) {
            return;
        }
        SnackbarMessage next = pending.poll();
        while (next != null && next.activity.isFinishing()) {
            next = pending.poll();
        }
        if (next == null) {
            return;
        }
        View root = next.activity.findViewById(android.R.id.content);
        showing = Snackbar.make(root, next.text, Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if (showing == snackbar) {
                    showing = null;
                    showNext();
                }
            }
        });
        showing.show();
    }
}
