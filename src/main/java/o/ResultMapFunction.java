/*
 * Maps a count to true only when it is non-null and positive: null and 0 give false, 5 gives true.
 */
package o;

import io.reactivex.functions.Function;

/** Case 3: whether a count has any (count > 0). */
public final class ResultMapFunction implements Function<Integer, Boolean> {
    private final int kind;

    public ResultMapFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean apply(Integer count) {
        return count != null && count > 0;
    }
}
