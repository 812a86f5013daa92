package o;

import android.content.Context;
import android.content.Intent;

/**
 * What a generated screen's intent(context) hands back (its IntentBuilder_, see common.ActivityIntentBuilder): the
 * context it starts from and the intent, to which callers add extras.
 */
public abstract class ActivityBuilder {
    public final Context context;
    public final Intent intent;

    protected ActivityBuilder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
