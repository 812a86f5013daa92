/*
 * Implements an on/off switch drawn as a thumb image over a track image, both tinted by state. The
 * constructor inflates the layout from getLayoutId, reads four state colors and installs a
 * SwitchClickListener. setChecked and setCheckedAnimated store the state, reposition the thumb and
 * notify the listener. updateThumb does nothing before the view has a width, and onLayout
 * reapplies the stored state once it does.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysabex.bip.R;

import zen.SwitchClickListener;
import zen.ToggleListener;

public class ZenSwitch extends FrameLayout
{
    public ToggleListener listener;
    public boolean checked;
    private ImageView thumbView;
    private ImageView trackView;
    private int thumbColorOn;
    private int thumbColorOff;
    private int trackColorOn;
    private int trackColorOff;

    private View.OnClickListener clickListener = new SwitchClickListener(this);

    public ZenSwitch(Context context)
    {
        this(context, null);
    }

    public ZenSwitch(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ZenSwitch(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        trackView = (ImageView) findViewById(R.id.zen_switch_track);
        thumbView = (ImageView) findViewById(R.id.zen_switch_thumb);

        thumbColorOn = context.getResources().getColor(R.color.zen_switch_thumb_color_on);
        thumbColorOff = context.getResources().getColor(R.color.zen_switch_thumb_color_off);
        trackColorOn = context.getResources().getColor(R.color.zen_switch_track_color_on);
        trackColorOff = context.getResources().getColor(R.color.zen_switch_track_color_off);

        setOnClickListener(clickListener);
    }

    /**
     * Subclasses may supply another layout; it must contain views with the track and thumb ids
     * used by the constructor.
     */
    protected int getLayoutId() {
        return R.layout.yandex_zen_switch;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateThumb(checked, false);

        // The listener is notified on every call, even when the value does not change.
        if (this.listener != null) {
            this.listener.onToggled(checked);
        }
    }

    public static void setCheckedAnimated(ZenSwitch switchView, boolean checked) {
        switchView.checked = checked;
        switchView.updateThumb(checked, true);

        if (switchView.listener != null) {
            switchView.listener.onToggled(checked);
        }
    }

    public final void updateThumb(boolean checked, boolean animate)
    {
        // Before layout the width is 0, so only the stored state changes; onLayout applies it
        // later.
        if (!(getWidth() > 0))
            return;

        thumbView.setColorFilter(checked ? thumbColorOn : thumbColorOff);
        trackView.setColorFilter(checked ? trackColorOn : trackColorOff);

        if (animate)
        {
            thumbView.animate().cancel();
            // Any running thumb animation is cancelled first; the end position is the width minus
            // the thumb width and both horizontal paddings, so a width of 100, a thumb of 40 and
            // padding of 4 on each side give 52.
            thumbView.animate()
                    .translationX(checked ? getWidth() - thumbView.getWidth() - getPaddingLeft() - getPaddingRight() : 0)
                    .start();
        }
        else
        {
            thumbView.setTranslationX(checked ? getWidth() - thumbView.getWidth() - getPaddingLeft() - getPaddingRight() : 0);
        }
    }

    public static boolean isChecked(ZenSwitch switchView)
    {
        return switchView.checked;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the stored state without animation once a width is known, so a state set
        // before layout is shown correctly.
        if (getWidth() > 0) {
            updateThumb(checked, false);
        }
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }
}
