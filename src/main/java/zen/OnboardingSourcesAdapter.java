/*
 * Builds a list with one checked-text row per item of an onboarding screen. A recycled row is
 * reused only when it is a CheckedTextView. Each row shows its item's title and its picked state.
 * Each row also carries its item as its tag, so the one shared click listener can tell which
 * source was tapped. Newly made rows can fade in.
 */
package zen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/** The onboarding screen's sources, a row each (its title, picked or not); a tap goes to the click listener. */
public class OnboardingSourcesAdapter extends BaseAdapter {
    private final Context context;
    private final OnboardingScreen screen;
    private final View.OnClickListener clickListener;
    private final boolean animate;

    public OnboardingSourcesAdapter(Context context, CardContext feed, OnboardingScreen screen,
                                    View.OnClickListener clickListener, boolean animate, boolean force) {
        this.context = context;
        this.screen = screen;
        this.clickListener = clickListener;
        // Rows fade in only when both animate and force are true; either one false gives no fade
        // at all.
        this.animate = animate && force;
    }

    @Override
    public int getCount() {
        // A null screen gives an empty list; getItem and getView read screen.items without a null
        // check.
        return screen == null ? 0 : screen.items.size();
    }

    @Override
    public Object getItem(int position) {
        return screen.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        OnboardingItem item = screen.items.get(position);
        row.setPadding(32, 24, 32, 24);
        row.setText(item.title);
        row.setChecked(item.selected);
        row.setSelected(item.selected);
        row.setTag(item);
        row.setOnClickListener(clickListener);
        // Only rows made because the list offered none to reuse fade in, from transparent to
        // opaque over 300 ms, so a recycled row scrolling back is not faded again.
        if (animate && convertView == null) {
            row.setAlpha(0f);
            row.animate().alpha(1f).setDuration(300).start();
        }
        return row;
    }
}
