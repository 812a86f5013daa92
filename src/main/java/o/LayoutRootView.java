package o;

import android.content.Context;
import android.util.AttributeSet;


/** The passcode screens' root layout (settings_passcode_input's root_passcode_view): a plain constraint layout. */
public class LayoutRootView extends androidx.constraintlayout.widget.ConstraintLayout {
    public LayoutRootView(Context context) {
        super(context);
    }

    public LayoutRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
