package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/** The feed's source-picking grid: the source tiles in rows of the layout's column count. */
public class SourceGridLayout extends GridLayout {
    public SourceGridLayout(Context context) {
        super(context);
    }

    public SourceGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SourceGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
