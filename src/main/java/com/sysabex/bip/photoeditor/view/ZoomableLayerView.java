/*
 * Keeps the brush strokes and the layers, and onTouchEvent sends touches to drawStroke in brush
 * mode or to TouchHandler otherwise. Selection is held in LayerRegistry's entries, keyed by
 * LayerKey, each carrying an index into layers. select marks the entries by that index, and
 * selectedIndex reads it back for dragging. drawTo paints the strokes first and then the enabled
 * layers over them.
 */
package com.sysabex.bip.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.sysabex.bip.photoeditor.model.ViewType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import o.BrushSizeState;
import o.LayerBase;
import o.LayerChangeListener;
import o.LayerEntry;
import o.LayerKey;
import o.LayerListener;
import o.LayerMap;
import o.LayerSettings;
import o.StrokeConfig;
import o.TextLayer;
import o.TextLayerInfo;

/**
 * The layers over a photo: brush strokes (drawn by finger in brush mode) and image and text layers, which a tap
 * selects and a drag moves.
 */
public class ZoomableLayerView extends View {
    public final StrokeConfig brushConfig = new StrokeConfig();
    public boolean brushMode;
    public final LayerRegistry layerRegistry = new LayerRegistry();
    public final List<LayerBase> layers = new ArrayList<>();
    public LayerChangeListener layerChangeListener;
    public final TouchHandler touchHandler = new TouchHandler();
    public final LayerSettings layerSettings = new LayerSettings();
    public final BrushSizeState brushSize = new BrushSizeState(this);
    /** The strokes drawn, each with a copy of the paint it was drawn in. */
    public final List<Stroke> strokes = new ArrayList<>();
    /** Told when a stroke is finished. */
    public Runnable strokeListener;

    public ZoomableLayerView(Context context) {
        super(context);
    }

    public void setBrushMode(boolean brushMode) {
        this.brushMode = brushMode;
    }

    /**
     * Strokes already drawn keep their own paint copy, so only new strokes take this colour.
     */
    public void setBrushColor(int color) {
        brushConfig.paint.setColor(color);
        layerSettings.color = color;
    }

    /** Sets the text, place and (unless 0) colour of text layer `index`; selected: it becomes the selected layer. */
    public void updateTextLayer(int index, TextLayerInfo.Style style, boolean selected) {
        // An index that is out of range or not a text layer is ignored, and no listener is called.
        if (index < 0 || index >= layers.size() || !(layers.get(index) instanceof TextLayer)) {
            return;
        }
        TextLayer layer = (TextLayer) layers.get(index);
        TextLayerInfo info = layer.params.info;
        // The layer's existing size is kept; only the text and position come from style.
        layer.params.info = new TextLayerInfo(style.text, style.left, info.size, style.top);
        // Because 0 means "leave the colour", fully transparent black cannot be set here.
        if (style.color != 0) {
            layer.params.color = style.color;
            layer.paint.setColor(style.color);
        }
        if (selected) {
            // If no registered entry has this index, select leaves every layer unselected.
            layerRegistry.select(index);
        }
        if (layerChangeListener != null) {
            layerChangeListener.onLayerChanged(index);
        }
        invalidate();
    }

    /** Draws the strokes, then the enabled layers, in order. */
    public void drawTo(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        // Later layers paint over earlier ones, which matches the hit test in TouchHandler walking
        // from the end.
        for (LayerBase layer : layers) {
            if (layer.enabled) {
                layer.draw(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTo(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (brushMode) {
            // In brush mode every event goes to drawing, so layers cannot be selected or dragged.
            return drawStroke(event);
        }
        return touchHandler.onTouch(event);
    }

    private boolean drawStroke(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The paint is copied so that later colour changes do not alter this stroke.
                Stroke stroke = new Stroke(new Path(), new Paint(brushConfig.paint));
                stroke.path.moveTo(event.getX(), event.getY());
                strokes.add(stroke);
                break;
            case MotionEvent.ACTION_MOVE:
                // This guards against a move that arrives without a preceding down, such as when
                // brush mode is turned on mid-gesture.
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP reports the stroke; a cancel falls to default and keeps the
                // stroke without telling anyone.
                if (strokeListener != null) {
                    strokeListener.run();
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Lets go of the selected layer. */
    public void clearSelection() {
        // This notifies the selection listener but not the drag listener.
        layerRegistry.select(-1);
        if (touchHandler.selectionHandler.listener != null) {
            touchHandler.selectionHandler.listener.onLayerSelected(-1);
        }
    }

    public static final class Stroke {
        public final Path path;
        public final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /** The layers' keys in the order they were added, each with its index and selection. */
    public static final class LayerRegistry {
        public final LayerStore store = new LayerStore();

        /** Adds the layer at `index` under its key, as the selected one. */
        public void register(int index, ViewType type, LayerKey key) {
            // All existing entries are unselected first, so the new entry is the only selected
            // one. Re-registering an existing key replaces its entry but keeps its place in the
            // insertion order.
            select(-1);
            store.items.put(key, new LayerEntry(index, type, true));
        }

        void select(int index) {
            for (LayerEntry entry : store.items.values()) {
                // For example, with entries at indexes 0, 1 and 2, select(1) leaves only entry 1
                // selected, and select(-1) clears them all.
                entry.selected = entry.index == index;
            }
        }

        int selectedIndex() {
            Map.Entry<LayerKey, LayerEntry> entry = LayerMap.selectedEntry(store.items);
            // The result is -1 when LayerMap.selectedEntry returns null.
            return entry == null ? -1 : entry.getValue().index;
        }
    }

    public static final class LayerStore {
        public final LinkedHashMap<LayerKey, LayerEntry> items = new LinkedHashMap<>();

        public Map<LayerKey, LayerEntry> toMap() {
            // This is a new map, but the LayerEntry objects are shared with the registry, so
            // changing their fields changes the registry too.
            return new LinkedHashMap<>(items);
        }
    }

    /** Outside brush mode: a tap selects the layer under the finger, a drag moves the selected one. */
    public final class TouchHandler {
        public final DragHandler dragHandler = new DragHandler();
        public final SelectionHandler selectionHandler = new SelectionHandler();
        private float lastX;
        private float lastY;

        boolean onTouch(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    int hit = -1;
                    // The walk runs from the top layer down, so where layers overlap, the one
                    // drawn last wins.
                    for (int i = layers.size() - 1; i >= 0; i--) {
                        if (layers.get(i).enabled && layers.get(i).contains(lastX, lastY)) {
                            hit = i;
                            break;
                        }
                    }
                    // A touch on empty space clears the selection. Returning false then means
                    // Android sends no further events of that gesture.
                    layerRegistry.select(hit);
                    if (selectionHandler.listener != null) {
                        selectionHandler.listener.onLayerSelected(hit);
                    }
                    return hit >= 0;
                case MotionEvent.ACTION_MOVE:
                    int selected = layerRegistry.selectedIndex();
                    if (selected >= 0 && selected < layers.size()) {
                        // Only the step since the last event is applied. For example, down at
                        // (10,10) then a move to (15,12) gives moveBy(5,2), and a next move to
                        // (18,12) gives moveBy(3,0).
                        layers.get(selected).moveBy(event.getX() - lastX, event.getY() - lastY);
                        lastX = event.getX();
                        lastY = event.getY();
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    int moved = layerRegistry.selectedIndex();
                    // This fires whenever a layer is selected at lift-off, even after a plain tap
                    // with no movement.
                    if (moved >= 0 && dragHandler.listener != null) {
                        dragHandler.listener.onLayerChanged(moved);
                    }
                    return true;
                default:
                    // Cancel and extra-pointer actions are left unhandled here.
                    return false;
            }
        }
    }

    public static final class DragHandler {
        public LayerChangeListener listener;
    }

    public static final class SelectionHandler {
        public LayerListener listener;
    }
}
