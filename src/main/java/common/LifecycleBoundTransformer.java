package common;

import android.app.Activity;

import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer;

/** ActivityLifecycleTransformer under the name the chat settings use: the stream ends with the screen. */
public class LifecycleBoundTransformer<T> extends ActivityLifecycleTransformer<T> {
    public LifecycleBoundTransformer(Activity activity) {
        super(activity);
    }
}
