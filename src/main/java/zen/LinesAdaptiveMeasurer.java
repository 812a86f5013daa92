package zen;

import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/** Makes the text smaller until it takes no more lines than the view's maximum. */
public class LinesAdaptiveMeasurer extends AdaptiveMeasurer {
    public LinesAdaptiveMeasurer(TextView view, AttributeSet attrs, int defStyle) {
        super(view, attrs, defStyle);
    }

    @Override
    protected boolean fits(int width) {
        CharSequence text = view.getText();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width).build();
        return layout.getLineCount() <= view.getMaxLines();
    }
}
