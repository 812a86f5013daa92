// Stand-in for the Linphone SDK's org.linphone.mediastream.video.capture.CaptureTextureView (the view the engine draws
// the own camera preview into; the stand-in engine carries no video, so it is a plain TextureView).
package org.linphone.mediastream.video.capture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class CaptureTextureView extends TextureView {
    public CaptureTextureView(Context context) {
        super(context);
    }

    public CaptureTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
