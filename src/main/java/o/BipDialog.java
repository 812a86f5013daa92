package o;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** The app's plain dialog (the screen's theme, no title); callers set its content. */
public class BipDialog extends AppCompatDialog {
    public BipDialog(Context context) {
        super(context);
    }
}
