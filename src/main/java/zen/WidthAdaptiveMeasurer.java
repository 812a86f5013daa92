package zen;

import android.util.AttributeSet;
import android.widget.TextView;

/** Makes the text smaller until its longest line fits the view's width unbroken. */
public class WidthAdaptiveMeasurer extends AdaptiveMeasurer {
    public WidthAdaptiveMeasurer(TextView view, AttributeSet attrs, int defStyle) {
        super(view, attrs, defStyle);
    }

    @Override
    protected boolean fits(int width) {
        for (String line : view.getText().toString().split("\n")) {
            if (view.getPaint().measureText(line) > width) return false;
        }
        return true;
    }
}
