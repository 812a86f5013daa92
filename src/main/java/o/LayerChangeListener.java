package o;

import com.sysabex.bip.photoeditor.model.ViewType;

/** Told when a layer is added to the editor or moved. */
public interface LayerChangeListener {
    void onLayerAdded(int index, ViewType type, boolean selected);

    void onLayerChanged(int index);
}
