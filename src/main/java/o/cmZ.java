package o;

import android.view.View;

/** The generated dialogs' view look-up (the dialog's root view, once created). */
public interface cmZ {
    <T extends View> T Ι(int id);
}
