package o;

import android.widget.Button;

/** The taps on a button (the games screen's Try again), as an event stream. */
public class ButtonClicks extends ViewClicks {

    public ButtonClicks(Button button) {
        super(button);
    }
}
