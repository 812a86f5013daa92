package o;

import android.content.Intent;

/** One kind of intent the main screen acts on (links, join codes ...): true when it took the intent. */
public interface IntentHandler {
    boolean handle(Intent intent);
}
