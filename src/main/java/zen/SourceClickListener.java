package zen;

import android.view.View;

import com.yandex.zenkit.feed.OnboardingView;

/** A tap on a source row picks (or unpicks) it; the buttons follow the count picked. */
public class SourceClickListener implements View.OnClickListener {
    private final OnboardingView view;

    public SourceClickListener(OnboardingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SourceItem item = OnboardingView.getItemFromTag(v);
        if (item == null) return;
        view.selectSource(item);
        v.setSelected(item.selected);
        if (view.getCurrentScreen() != null) view.updateButtons(view.getCurrentScreen());
    }
}
