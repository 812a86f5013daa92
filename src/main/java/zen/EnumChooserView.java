/*
 * Stacks a title, a description and a radio group vertically. A checked button tagged with an Enum
 * becomes data.selected, and the listener is told. The chooser then removes itself from its parent
 * and hides that parent. data must be set before a pick, because the check handler writes to it.
 */
package zen;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

/** A settings chooser over the menu: the setting's title and description, a choice each; a pick closes it. */
public class EnumChooserView extends LinearLayout {
    public EnumData data;
    public EnumListener listener;
    public final TextView titleView;
    public final TextView descriptionView;
    public final RadioGroup radioGroup;
    /**
     * A checked id not found in the group, or a button without an Enum tag, is ignored and the
     * selection stays as it was.
     */
    public final RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        android.view.View button = group.findViewById(checkedId);
        if (button == null || !(button.getTag() instanceof Enum)) return;
        data.selected = (Enum) button.getTag();
        if (listener != null) listener.onValueChanged(data, data.selected);
        dismiss();
    };

    public EnumChooserView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        setPadding(32, 32, 32, 32);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        descriptionView = new TextView(context);
        radioGroup = new RadioGroup(context);
        addView(titleView);
        addView(descriptionView);
        addView(radioGroup);
    }

    public EnumData getValues() {
        return data;
    }

    /**
     * Each side's padding is the base 32 plus that inset, e.g. a top inset of 24 gives 56; null
     * leaves the padding unchanged.
     */
    public void setInset(Rect insets) {
        if (insets != null) setPadding(32 + insets.left, 32 + insets.top, 32 + insets.right, 32 + insets.bottom);
    }

    /** Closes the chooser (and the popup area it lies in). */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup popup = (ViewGroup) getParent();
            popup.removeView(this);
            popup.setVisibility(GONE);
        }
    }
}
