package o;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;

/** A full-screen preview of one caps with a confirm and a cancel button; showing tells whether it is up. */
public abstract class CapsFullscreenDialog extends Dialog {
    public boolean showing;
    private final ImageView image;

    public CapsFullscreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.caps_preview_dialog);
        image = findViewById(R.id.capsPreviewImage);
        findViewById(R.id.capsPreviewConfirm).setOnClickListener(v -> onConfirm());
        findViewById(R.id.capsPreviewCancel).setOnClickListener(v -> {
            onCancel();
            dismiss();
        });
    }

    /** The caps picked: what the preview's owner does with it. */
    public abstract void onConfirm();

    /** The preview was cancelled. */
    public abstract void onCancel();

    /** Shows the caps at this address. */
    public void showCap(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(image);
        show();
    }

    @Override
    public void show() {
        showing = true;
        super.show();
    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }
}
