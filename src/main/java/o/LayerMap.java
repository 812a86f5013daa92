package o;

import java.util.ArrayList;
import java.util.Map;

/** The layers kept with a picked item, so that its edits stay when its page is made again. */
public final class LayerMap extends ArrayList<TextEntryData> {
    /** The registry's selected entry, or null when none is selected. */
    public static Map.Entry<LayerKey, LayerEntry> selectedEntry(Map<LayerKey, LayerEntry> items) {
        for (Map.Entry<LayerKey, LayerEntry> entry : items.entrySet()) {
            if (entry.getValue().selected) {
                return entry;
            }
        }
        return null;
    }
}
