/*
 * Stacks the photo under a ZoomableLayerView, both filling this FrameLayout, and passes the layer
 * view's finished strokes on to the listener. Setting a drawable on the photo also writes the
 * photo's intrinsic size into the layer view's brushSize.
 */
package com.sysabex.bip.photoeditor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A picked photo with its layer view over it. */
public class PhotoEditorView extends FrameLayout {
    public final ImageView sourceImage;
    public final ZoomableLayerView zoomableLayer;
    public OnPhotoEditorListener listener;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The override reads zoomableLayer, which is only assigned further down, so no drawable
        // may be set on the image before the constructor ends.
        sourceImage = new ImageView(context) {
            @Override
            public void setImageDrawable(Drawable drawable) {
                super.setImageDrawable(drawable);
                // The drawing area follows the photo's shape.
                zoomableLayer.brushSize.contentWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
                zoomableLayer.brushSize.contentHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
                zoomableLayer.brushSize.width = -1;
                zoomableLayer.brushSize.height = -1;
            }
        };
        sourceImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        zoomableLayer = new ZoomableLayerView(context);
        addView(sourceImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The layer view is added second, so it is drawn over the photo and gets touches first.
        addView(zoomableLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener field is read when each stroke ends, so a listener set later with
        // setOnPhotoEditorListener still hears strokes.
        zoomableLayer.strokeListener = () -> {
            if (listener != null) {
                listener.onStrokeDrawn();
            }
        };
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    /** Told when the user finished a brush stroke. */
    public interface OnPhotoEditorListener {
        void onStrokeDrawn();
    }
}
