package o;

import android.widget.ImageView;

import com.sysabex.bip.photoeditor.model.ViewType;
import com.sysabex.bip.photoeditor.view.PhotoEditorView;
import com.sysabex.bip.ui.chat.gallery.selected.MediaFragment;

/**
 * One page's editor callbacks: keeps the selected layer, keeps image layers with the item (its layer map) and tells
 * the page's listeners when drawing can be taken back.
 */
public final class EditorListener implements PhotoEditorView.OnPhotoEditorListener, LayerChangeListener, LayerListener {
    private final PhotoEditorController controller;
    private final MediaItem2 item;
    private final int index;
    private final MediaFragment fragment;
    public int selectedLayer = -1;

    public EditorListener(PhotoEditorController controller, MediaItem2 item, int index, MediaFragment fragment) {
        this.controller = controller;
        this.item = item;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onStrokeDrawn() {
        UndoStateEvent event = new UndoStateEvent(controller.isDrawingEnabled());
        event.index = index;
        if (fragment.eventSubject != null) {
            fragment.eventSubject.onNext(event);
        }
    }

    @Override
    public void onLayerAdded(int layerIndex, ViewType type, boolean selected) {
        if (selected) {
            selectedLayer = layerIndex;
        }
        LayerBase layer = controller.zoomableLayer.layers.get(layerIndex);
        if (type == ViewType.IMAGE && layer instanceof ImageLayer && item.layerMap != null) {
            item.layerMap.add(new TextEntryData(((ImageLayer) layer).source.path));
        }
    }

    @Override
    public void onLayerChanged(int layerIndex) {
        selectedLayer = layerIndex;
    }

    @Override
    public void onLayerSelected(int layerIndex) {
        selectedLayer = layerIndex;
    }

    /** Lets go of the selected layer. */
    public void clear() {
        selectedLayer = -1;
        controller.zoomableLayer.clearSelection();
    }

    /** What the editor asks of its page. */
    public interface EditorEventSink {
        boolean isDrawingEnabled();

        void loadImage(ImageView view, String imagePath);
    }
}
