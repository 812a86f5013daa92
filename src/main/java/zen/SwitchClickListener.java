/*
 * Flips a switch on click by setting it, with animation, to the opposite of its current checked
 * state.
 */
package zen;

import android.view.View;

import com.yandex.zenkit.feed.ZenSwitch;

/** A tap on a switch turns it. */
public class SwitchClickListener implements View.OnClickListener {
    private final ZenSwitch toggle;

    public SwitchClickListener(ZenSwitch toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        ZenSwitch.setCheckedAnimated(toggle, !ZenSwitch.isChecked(toggle));
    }
}
