/*
 * A settings row with an icon, title, description and a two-panel switch, inflated from a layout
 * into itself. The on state shows the right panel and hides the left; off does the reverse. The
 * stored boolean and the panels are updated separately: setState only records the value,
 * toggleSwitch only changes visibility, and initState reads a SharedPreferences entry and does
 * both. Taps anywhere on the row container go to the listener given to setOnSwitchClickedListener.
 */
package com.sysabex.bip.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipTextView;

public class ChatSettingsSwitchView extends BipRelativeLayout {
    private BipImageView imgSettingItem;
    private BipTextView txtSettingItem;
    private BipTextView txtSettingItemExplanation;

    private BipLinearlayout lnrSettingItemSwitch;
    private BipLinearlayout lnrSettingItemSwitchRight;
    private BipLinearlayout lnrSettingItemSwitchLeft;

    private BipRelativeLayout relSettingItemContainer;
    /**
     * Changed only by setState and initState; toggleSwitch does not update it, so callers must
     * keep the value and the panels in step.
     */
    private boolean state;
    private OnClickListener listener;

    public ChatSettingsSwitchView(Context context) {
        this(context, null);
    }

    public ChatSettingsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children to this view so findViewById in initViews can find them,
        // which is why initViews must come after.
        inf.inflate(R.layout.chat_setting_switch_view, this, true);
        initViews();
    }

    private void initViews() {
        imgSettingItem = (BipImageView) findViewById(R.id.img_setting_item);
        txtSettingItem = (BipTextView) findViewById(R.id.text_setting_item);
        txtSettingItemExplanation = (BipTextView) findViewById(R.id.setting_item_explanation_txt);

        lnrSettingItemSwitchLeft = (BipLinearlayout) findViewById(R.id.setting_item_switch_left);
        lnrSettingItemSwitchRight = (BipLinearlayout) findViewById(R.id.setting_item_switch_right);

        relSettingItemContainer = (BipRelativeLayout) findViewById(R.id.chat_setting_item_container);

        relSettingItemContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so it can be set after construction;
                // with none set, taps are ignored.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

    }

    /**
     * Takes a string resource id, not text.
     */
    public void setTitle(int title) {
        txtSettingItem.setText(title);
    }

    public void setDesc(int desc) {
        txtSettingItemExplanation.setText(desc);
    }

    public void setImgSettingItemResource(int resource) {
        imgSettingItem.setImageResource(resource);
    }

    public void setOnSwitchClickedListener(OnClickListener listener) {
        this.listener = listener;
    }


    public void initState(SharedPreferences prefs, String sharedPrefConst, boolean stateDefault){
        // A missing key yields stateDefault; for example, an absent key with a default of true
        // shows the right panel.
        setState(prefs.getBoolean(sharedPrefConst, stateDefault));
        if (getState()) {
            lnrSettingItemSwitchRight.setVisibility(View.VISIBLE);
            lnrSettingItemSwitchLeft.setVisibility(View.INVISIBLE);
        } else {
            lnrSettingItemSwitchRight.setVisibility(View.INVISIBLE);
            lnrSettingItemSwitchLeft.setVisibility(View.VISIBLE);
        }
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Only the visuals change here; getState keeps its previous value.
     */
    public void toggleSwitch(boolean state) {
        if (!state) {
            lnrSettingItemSwitchRight.setVisibility(View.INVISIBLE);
            lnrSettingItemSwitchLeft.setVisibility(View.VISIBLE);
        } else {
            lnrSettingItemSwitchRight.setVisibility(View.VISIBLE);
            lnrSettingItemSwitchLeft.setVisibility(View.INVISIBLE);
        }
    }

}
