package zen;

import android.view.View;

/** A menu row that only shows something (the comments count): taps are taken and do nothing. */
public class NoopClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
