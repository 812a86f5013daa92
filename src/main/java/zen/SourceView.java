package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

/** A source's tile: its title; the iceboarding tiles belong to a feed controller (setupForIceboarding). */
public class SourceView extends FrameLayout {
    protected CardContext cardContext;
    private TextView titleView;

    public SourceView(Context context) {
        super(context);
    }

    public SourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SourceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setupForIceboarding(CardContext context) {
        cardContext = context;
    }

    /** The tile is given a source: the last one's state goes first. */
    public void setSourceData(SourceItem item) {
        unbind();
        bind(item);
    }

    public void bind(SourceItem item) {
        if (titleView == null) titleView = findViewById(R.id.zen_onboarding_source_title);
        titleView.setText(item.title);
        setContentDescription(item.title);
    }

    public void unbind() {
        if (titleView != null) titleView.setText("");
        setContentDescription(null);
    }
}
