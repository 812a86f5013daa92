package unnamed;

import android.view.View;

/** A generated screen's view look-up, once its content is set. */
public interface gof {
    <T extends View> T internalFindViewById(int id);
}
