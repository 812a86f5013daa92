package o;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.List;

/** Steps that add a layer to the editor. */
public final class LayerUtil {
    private LayerUtil() {
    }

    /** Fills what the source leaves unset (scale, colour) from the editor's settings. */
    public static void applyDefaults(LayerSource source, LayerSettings settings) {
        if (source.scale <= 0f) {
            source.scale = settings.scale;
        }
        if (source.color == 0) {
            source.color = settings.color;
        }
    }

    /** The paint of a text layer: its colour, and its size in sp times its scale. */
    public static TextPaint createTextPaint(TextLayerParams params, Context context) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(params.color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, params.info.size,
                context.getResources().getDisplayMetrics()) * params.scale);
        return paint;
    }

    /** Adds the layer on top and gives its index. */
    public static int addLayer(List<LayerBase> layers, LayerBase layer) {
        layers.add(layer);
        return layers.size() - 1;
    }
}
