package common;

import android.app.Activity;

import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer;

/** ActivityLifecycleTransformer under the name the save-to-gallery screen uses: the stream ends with the screen. */
public class ActivityBindingTransformer<T> extends ActivityLifecycleTransformer<T> {
    public ActivityBindingTransformer(Activity activity) {
        super(activity);
    }
}
