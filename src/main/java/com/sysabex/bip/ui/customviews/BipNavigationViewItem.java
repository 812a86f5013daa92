/*
 * Shows one bottom-navigation tab, an icon, a label and a count badge inflated from a layout, with
 * colors that follow the current theme and selection. Clicks on the view pass through a 200 ms
 * first-click throttle into a ClickConsumer, and dispatchTabClick hands the tab's tabType to its
 * BipCallback. The click subscription is made in init, cancelled on detach and made again on the
 * next attach. applyTheme stores the theme so that later setSelected calls can recolor the icon
 * and label.
 */
package com.sysabex.bip.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed;

import java.util.concurrent.TimeUnit;

import o.BipCallback;
import o.ClickConsumer;
import o.ClickSource;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import common.Subscription;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

public class BipNavigationViewItem extends RelativeLayout implements ThemeContext.ThemeListener
{
    private ImageView icon;
    private TextView label;
    private TextView badge;
    /**
     * Set by the bar from the tab's spec; while null, dispatchTabClick calls nothing.
     */
    private BipCallback callback;
    private String tabType;

    private int iconResource;
    private Subscription clickSubscription;
    /**
     * Null until the first applyTheme; setSelected skips tinting while it is null.
     */
    private ThemeContext theme;

    public BipNavigationViewItem(Context context)
    {
        super(context);
        init(context);
    }

    public BipNavigationViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public BipNavigationViewItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setBipBottomNavigationCallback(BipCallback callback)
    {
        this.callback = callback;
    }

    public void setTabType(String type)
    {
        this.tabType = type;
    }

    public void setBadgeCount(int count)
    {
        // Zero hides the badge; any other value, negatives included, is shown as its number, e.g.
        // 122 displays "122".
        if (count != 0)
        {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(count));
        }
        else
        {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Only stored here; the icon changes on screen at the next setSelected.
     */
    public void setImageResource(int res)
    {
        this.iconResource = res;
    }


    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);

        // Reapplies the stored icon on every selection change, which is where setImageResource
        // takes effect.
        icon.setImageResource(iconResource);
        badge.setSelected(selected);

        if (theme == null)
        {
            return;
        }

        // Icon tint and label color share one attribute, chosen by the selection state.
        int targetAttr = selected ?
                R.attr.themeBottomMenuItemSelectedColor :
                R.attr.themeBottomMenuItemDefaultColor;

        ThemeUtils.applyIconTint(theme, icon, targetAttr);
        ThemeUtils.applyTextColor(theme, label, targetAttr);

    }

    public void setTextResource(int res)
    {
        if (label != null)
        {
            label.setText(res);
        }
    }

    private void init(Context context)
    {
        // Inflating with this view as root attaches the layout and returns this view, so holder is
        // the item itself.
        RelativeLayout holder = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.view_bip_bottom_navigation_item, this);
        holder.setGravity(Gravity.CENTER);
        // These params are replaced when BipBottomNavigationView.populateItems sets its own after
        // construction.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        holder.setLayoutParams(lp);

        icon = (ImageView) holder.findViewById(R.id.tabImg);
        label = (TextView) holder.findViewById(R.id.tabText);
        badge = (TextView) holder.findViewById(R.id.badgeText);

        subscribeClicks();
    }

    private void subscribeClicks()
    {
        // Clicks are throttled to one per 200 ms
        ClickSource clicks = new ClickSource(this);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // The first click passes and clicks in the next 200 ms on the computation scheduler are
        // dropped, e.g. taps at 0, 150 and 250 ms deliver those at 0 and 250 ms.
        clickSubscription = Subscription.of(new ObservableThrottleFirstTimed<>(clicks, 200L, unit, scheduler)
                .subscribe(new ClickConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // init has already subscribed, so this only subscribes again after a detach has cancelled
        // and cleared the subscription.
        if (clickSubscription == null)
        {
            subscribeClicks();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (clickSubscription != null)
        {
            // Cancelled before the view leaves the window and set to null, so the next attach
            // creates a fresh subscription.
            clickSubscription.cancel();
            clickSubscription = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void applyTheme(ThemeContext theme)
    {
        this.theme = theme;

        ThemeUtils.applyBackground(theme, this, R.attr.themeSelectableItemBackground);
        ThemeUtils.applyBadgeBackground(theme, badge, R.attr.themeBadgeBackground);
        ThemeUtils.applyTextColor(theme, badge, R.attr.themeBadgeTextColor);

        // Runs setSelected again with the current state so the icon and label take the new theme's
        // colors.
        setSelected(isSelected());
    }

    public static void dispatchTabClick(BipNavigationViewItem item)
    {
        // Does nothing without a callback; otherwise reports this item's tabType, which is null
        // until setTabType is called.
        if (item.callback!=null)
        {
            item.callback.onTabClick(item.tabType);
        }
    }
}
