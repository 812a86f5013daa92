package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

/**
 * Image loading entry under this made-up name: with/get/getInstance hand on to Glide's request manager
 * for the context, view or screen. Callers also reach the Kotlin null checks through this name
 * (inherited from NullChecks, plus the forms only they use).
 */
public class ImageLoader extends NullChecks {

    protected ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity.getApplicationContext());
    }

    public static RequestManager get(Context context) {
        return Glide.with(context);
    }

    public static RequestManager getInstance(Context context) {
        return Glide.with(context);
    }

    public static void checkParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    public static void reportNull(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }
}
