package common;

import java.util.ArrayList;

/** A copy of a {@link PagedItemList} as it is now; later pages do not reach it. */
public class SnapshotItemList<T> extends PagedItemList<T> {
    public SnapshotItemList(PagedItemList<T> source) {
        super(new ArrayList<>(source.items));
    }

    @Override
    public boolean isImmutable() {
        return true;
    }
}
