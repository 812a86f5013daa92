package o;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/** AppCompat's Toolbar under its obfuscated name (layouts name it; screens set it as their action bar). */
public class u269u131 extends Toolbar {
    public u269u131(Context context) {
        super(context);
    }

    public u269u131(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public u269u131(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
