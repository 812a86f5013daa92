package o;

import io.reactivex.functions.Function;

/**
 * Group info's save, by number: 23 = the rename's answer (passed on as it is); 22 = the three steps zipped
 * (rename, avatar upload, avatar clear): true when any of them changed something.
 */
public final class MapFunction implements Function<Object, Boolean> {
    private final int id;

    public MapFunction(int id) {
        this.id = id;
    }

    @Override
    public Boolean apply(Object value) {
        if (id == 22) {
            for (Object step : (Object[]) value) {
                if (Boolean.TRUE.equals(step)) return true;
            }
            return false;
        }
        return (Boolean) value;
    }
}
