package o;

import com.sysabex.bip.photoeditor.model.ViewType;

/** Where a registered layer stands in the layer list, its kind and whether it is selected. */
public final class LayerEntry {
    public final int index;
    public final ViewType type;
    public boolean selected;

    public LayerEntry(int index, ViewType type, boolean selected) {
        this.index = index;
        this.type = type;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }
}
