package androidx.appcompat.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * Stand-in: a checkable toolbar action view, which no served appcompat holds. An ActionMenuItemView that keeps a
 * checked state and shows it as android:state_checked, so its drawable's selector can tell checked from not.
 */
public class CheckableActionMenuItemView extends ActionMenuItemView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public CheckableActionMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The attributes an action view is built with when none are inflated: none, its style attribute gives the rest. */
    public static AttributeSet getDefaultMenuItemActionViewAttrs(Context context) {
        return null;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE);
        return state;
    }
}
