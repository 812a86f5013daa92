package o;

import android.content.Context;

import com.sysabex.biputil.ViewUtils;

/** The app-name postfix texts (ViewUtils.getPostfix under the SMS settings' name). */
public final class PostfixResolver {
    private PostfixResolver() {
    }

    public static String resolve(int resId, Context context) {
        return ViewUtils.getPostfix(resId, context);
    }
}
