package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An ad face's adaptive text margins: of its texts (in order), the first one shown takes no top margin and each later
 * one shown takes the helper's margin, so texts the ad lacks leave no gap.
 */
public class AdaptiveTextHelper {
    private final int margin;

    public AdaptiveTextHelper(Context context) {
        margin = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void apply(View icon, TextView button, TextView... texts) {
        boolean first = true;
        for (TextView text : texts) {
            if (text == null || text.getVisibility() != View.VISIBLE) continue;
            if (text.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
                int top = first ? 0 : margin;
                if (params.topMargin != top) {
                    params.topMargin = top;
                    text.setLayoutParams(params);
                }
            }
            first = false;
        }
    }
}
