package o;

import android.content.Context;
import android.content.Intent;

/** The generated screens' builders (common.ActivityIntentBuilder) under the name the older SMS step assigns them to. */
public abstract class IntentBuilderBase extends ActivityBuilder {
    protected IntentBuilderBase(Context context, Intent intent) {
        super(context, intent);
    }
}
