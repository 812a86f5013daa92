/*
 * Wraps the ZXing scanner view so that its only change is the viewfinder overlay, which is swapped
 * for one drawn as a square frame.
 */
package com.sysabex.bip.ui.qr;

import android.content.Context;
import android.util.AttributeSet;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.core.IViewFinder;

public class BipZXingView extends ZXingScannerView {
    public BipZXingView(Context context) {
        super(context);
    }

    public BipZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final IViewFinder createViewFinderView(Context context) {
        return new SquareViewFinder(context);
    }

    final class SquareViewFinder extends ViewFinderView {
        public SquareViewFinder(Context context) {
            super(context);
            // Makes the library's viewfinder draw its frame as a square.
            setSquareViewFinder(true);
        }
    }
}
