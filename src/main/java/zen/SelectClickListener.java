package zen;

import android.view.View;

/** "Pick N more": the list of sources is above it; the tap brings the list back to its top. */
public class SelectClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        View list = v.getRootView().findViewById(com.sysabex.bip.R.id.zen_onboarding_list_view);
        if (list instanceof android.widget.ListView) ((android.widget.ListView) list).smoothScrollToPosition(0);
    }
}
