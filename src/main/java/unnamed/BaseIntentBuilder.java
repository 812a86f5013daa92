package unnamed;

import android.content.Context;

/** The generated screens' intent builder (common.ActivityIntentBuilder) with its string extras under put. */
public abstract class BaseIntentBuilder<I extends BaseIntentBuilder<I>> extends common.ActivityIntentBuilder<I> {

    public BaseIntentBuilder(Context context, Class<?> activityClass) {
        super(context, activityClass);
    }

    public I put(String name, String value) {
        return putExtra(name, value);
    }
}
