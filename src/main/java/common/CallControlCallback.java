package common;

import android.widget.ImageButton;

/**
 * Told of the incoming-call bar's controls. The bar (IncomingCallControlView, its adapter) reports a tap as
 * onCallControlClicked with its list item; a screen that takes the control as its own item
 * (com.sysabex.bip.voip.control.CallControlItem, IncomingCallFragment) overrides onCallControlClick instead,
 * and gets the tapped control's type and state there.
 */
public interface CallControlCallback {

    default void onCallControlClicked(CallControlItem item) {
        onCallControlClick(new com.sysabex.bip.voip.control.CallControlItem.Builder(item.getType())
                .setIconResId(item.getIconRes())
                .setContentDescResId(item.getContentDescriptionRes())
                .setBackgroundTint(item.getBackgroundColor())
                .setEnabled(item.getEnabled())
                .build());
    }

    default void onCallControlClick(com.sysabex.bip.voip.control.CallControlItem item) {
    }

    /** A control that is a plain button (none in the incoming bar). */
    default void onCallControlButton(ImageButton button) {
    }
}
