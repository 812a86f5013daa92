package o;

import com.sysabex.bip.photoeditor.model.ViewType;

/** A layer's kind and source, its key in the editor's registry. */
public final class LayerDescriptor implements LayerKey {
    public final ViewType type;
    public final LayerSource source;

    public LayerDescriptor(ViewType type, LayerSource source) {
        this.type = type;
        this.source = source;
    }
}
