package o;

import android.view.View;

import com.yandex.zenkit.feed.ZenProfileView;
import com.yandex.zenkit.feed.ZenSwitch;

/** A tap anywhere on a menu row with a switch turns the switch. */
public class RowClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ZenSwitch toggle = ZenProfileView.getItemSwitch(v);
        if (toggle != null) ZenSwitch.setCheckedAnimated(toggle, !ZenSwitch.isChecked(toggle));
    }
}
