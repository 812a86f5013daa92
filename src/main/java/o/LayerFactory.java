/*
 * Builds the LayerDescriptor a new layer is registered under, pairing its source with its kind:
 * IMAGE or TEXT.
 */
package o;

import com.sysabex.bip.photoeditor.model.ViewType;

/** Makes the registry keys of new layers. */
public final class LayerFactory {
    private LayerFactory() {
    }

    public static LayerDescriptor forSource(ImageLayerSource source) {
        return new LayerDescriptor(ViewType.IMAGE, source);
    }

    public static LayerDescriptor forText(TextLayerParams params) {
        return new LayerDescriptor(ViewType.TEXT, params);
    }
}
