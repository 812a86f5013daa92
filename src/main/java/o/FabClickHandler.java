package o;

import android.view.View;

/** A page that handles the main screen's floating buttons (new chat, emergency call). */
public interface FabClickHandler {
    void onFabClick(View view);
}
