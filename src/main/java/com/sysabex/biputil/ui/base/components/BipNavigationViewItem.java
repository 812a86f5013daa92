/*
 * One tab of the bottom navigation bar: it inflates an icon, a label and a badge, and stores a tab
 * type and two icon resource ids. When its inner holder is clicked, it passes the tab type to the
 * callback. The icon setters only store ids; the icon actually appears when setSelected runs, so
 * the owner sets the resources first and then calls setSelected. setBadgeCount drives both the
 * badge text and its visibility.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import unnamed.BipBottomNavigationCallback;
import androidx.annotation.Nullable;
import unnamed.R;

public class BipNavigationViewItem extends BipLinearlayout implements View.OnClickListener {

    /**
     * Icon ids for the unselected and selected states; both start at 0 and are read only by
     * setSelected.
     */
    private int imgResource;
    private int selectedImgResource;
    private String tabType;
    private int badgeCount;
    private BipBottomNavigationCallback bipBottomNavigationCallback;
    private BipImageView tabImg;
    private BipTextView tabText;
    private BipTextView badgeText;
    private BipRelativeLayout tabMainHolder;

    public BipNavigationViewItem(Context context) {
        super(context);
        initView(context);
    }

    public BipNavigationViewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BipNavigationViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BipNavigationViewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public BipBottomNavigationCallback getBipBottomNavigationCallback() {
        return bipBottomNavigationCallback;
    }

    public void setBipBottomNavigationCallback(BipBottomNavigationCallback bipBottomNavigationCallback) {
        this.bipBottomNavigationCallback = bipBottomNavigationCallback;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    /**
     * Any nonzero count, negatives included, is shown as its decimal text (12 shows "12"); 0 hides
     * the badge.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        if(this.badgeCount != 0){
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(badgeCount));
        }else{
            badgeText.setVisibility(View.GONE);
        }
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden tab also gives up its layout space.
     */
    public void updateVisibility(boolean visibility) {
        setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public void setSelectedImgResource(int selectedImgResource) {
        this.selectedImgResource = selectedImgResource;
    }

    /**
     * The framework call comes first so the selected state is stored; then the icon and label
     * colour are swapped. Called before the icon ids are set, it passes id 0 to setImageResource.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tabImg.setImageResource(selected ? selectedImgResource : imgResource);
        tabText.setTextColor(getResources().getColor(selected ? R.color.bip_new_design_blue : R.color.color_aaa9b8));
    }

    public void setTextResource(int textResource) {
        // Leaves the label unchanged if the inflated layout has no tabText view.
        if(tabText != null){
            tabText.setText(textResource);
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_bip_bottom_navigation_item, this);
        tabMainHolder = ((BipRelativeLayout)view.findViewById(R.id.tabMainHolder));
        tabImg = ((BipImageView)view.findViewById(R.id.tabImg));
        tabText = ((BipTextView)view.findViewById(R.id.tabText));
        badgeText = ((BipTextView)view.findViewById(R.id.badgeText));

        // Only the inner holder listens for clicks, so a tap reaches onClick only where it lands
        // on tabMainHolder.
        tabMainHolder.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With no callback a tap does nothing; otherwise the callback gets tabType, which is still
        // null if setTabType was never called.
        if(bipBottomNavigationCallback != null){
            bipBottomNavigationCallback.onSwitchToTab(tabType);
        }
    }
}
