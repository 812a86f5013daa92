package o;

import android.view.View;

/** A screen with an add button. */
public interface FabActionListener {
    void fabAddUser(View v);
}
