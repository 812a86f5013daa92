// Stand-in for the Yandex mobile ads SDK's AdView (an ad service is not rebuilt): the frame a banner ad is shown in.
// There is no ad server, so no banner is ever loaded into one; it knows only whether it is resumed.
package com.yandex.mobile.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private boolean resumed;

    public AdView(Context context) {
        super(context);
    }

    public void pause() {
        resumed = false;
    }

    public void resume() {
        resumed = true;
    }
}
