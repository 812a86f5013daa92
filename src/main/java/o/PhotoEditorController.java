package o;

import android.view.View;

import com.sysabex.bip.photoeditor.view.PhotoEditorView;
import com.sysabex.bip.photoeditor.view.ZoomableLayerView;

/** Runs one page's photo editor: loads the photo through its page and switches drawing per layer. */
public final class PhotoEditorController {
    public final PhotoEditorView editorView;
    public final ZoomableLayerView zoomableLayer;
    private final EditorListener.EditorEventSink sink;

    public PhotoEditorController(PhotoEditorView editorView, EditorListener.EditorEventSink sink) {
        this.editorView = editorView;
        this.zoomableLayer = editorView.zoomableLayer;
        this.sink = sink;
    }

    /** Loads the page's photo again (from the item's own path). */
    public void refresh() {
        sink.loadImage(editorView.sourceImage, null);
    }

    /** Whether the page holds brush drawing. */
    public boolean isDrawingEnabled() {
        return !zoomableLayer.strokes.isEmpty();
    }

    /** Shows or hides layer `index` and lets it take touches or not. */
    public void setDrawingEnabled(int index, boolean enabled) {
        if (index >= 0 && index < zoomableLayer.layers.size()) {
            zoomableLayer.layers.get(index).enabled = enabled;
            zoomableLayer.invalidate();
        }
    }

    /** Once the layer view has its size: loads the saved photo path (the map's first entry) and its image layers. */
    public static final class EditorLayoutListener implements View.OnLayoutChangeListener {
        private final PhotoEditorController controller;
        private final LayerMap layerMap;

        public EditorLayoutListener(PhotoEditorController controller, LayerMap layerMap) {
            this.controller = controller;
            this.layerMap = layerMap;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            if (right - left <= 0 || bottom - top <= 0 || layerMap.isEmpty()) {
                return;
            }
            v.removeOnLayoutChangeListener(this);
            controller.sink.loadImage(controller.editorView.sourceImage, layerMap.get(0).text);
            ZoomableLayerView view = controller.zoomableLayer;
            for (int i = 1; i < layerMap.size(); i++) {
                ImageLayerSource source = new ImageLayerSource(layerMap.get(i).text);
                LayerUtil.applyDefaults(source, view.layerSettings);
                ImageLayer layer = new ImageLayer(source);
                int index = LayerUtil.addLayer(view.layers, layer);
                view.layerRegistry.register(index, com.sysabex.bip.photoeditor.model.ViewType.IMAGE, LayerFactory.forSource(source));
            }
            view.invalidate();
        }
    }
}
