package common;

import android.view.ViewTreeObserver;

import com.sysabex.bip.ui.chat.caps.CapsEditorActivity;

/** The photo box is laid out: the chosen photo is loaded into it (once). */
public final class LoadImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CapsEditorActivity activity;
    private final String path;
    private final boolean fromFile;

    public LoadImageLayoutListener(CapsEditorActivity activity, String path, boolean fromFile) {
        this.activity = activity;
        this.path = path;
        this.fromFile = fromFile;
    }

    @Override
    public void onGlobalLayout() {
        CapsEditorActivity.loadImageOnce(activity, path, fromFile);
    }
}
