package common;

import android.view.ViewTreeObserver;

import com.sysabex.bip.ui.chat.caps.CapsEditorActivity;

/** The photo box is laid out: the loaded bitmap is shown in it (once). */
public final class ShowBitmapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CapsEditorActivity activity;
    private final android.graphics.Bitmap bitmap;

    public ShowBitmapLayoutListener(CapsEditorActivity activity, android.graphics.Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onGlobalLayout() {
        CapsEditorActivity.showBitmapOnce(activity, bitmap);
    }
}
