package com.sysabex.bip.ui.qr;

import android.content.Context;
import android.util.AttributeSet;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import common.BaseViewFinder;
import common.ViewFinder;

public class BipZXingView extends ZXingScannerView {
    public BipZXingView(Context context) {
        super(context);
    }

    public BipZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final ViewFinder createViewFinderView(Context context) {
        return new SquareViewFinder(context);
    }

    final class SquareViewFinder extends BaseViewFinder {
        public SquareViewFinder(Context context) {
            super(context);
            setSquareViewFinder(true);
        }
    }
}
