/*
 * A themed alert popup whose title, message, button labels and click actions come from public
 * fields the caller fills before the dialog is shown. onCreate reads those fields once to set up
 * the views, so later changes to them are not reflected. Each button click goes through a static
 * handler that runs the matching AlertActionListener, if one is set, and then dismisses.
 */
package com.sysabex.bip.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.sysabex.bip.R;

import common.AlertLeftClickListener;
import common.AlertRightClickListener;
import zen.ViewUtils;

public class SimpleBipAlertDialog extends AppCompatDialog {
    public String title;
    public CharSequence message;
    public String rightText;
    public String leftText;
    public boolean leftRequired = false;

    public AlertActionListener rightListener;
    public AlertActionListener leftListener;

    private TextView rightButton;
    private TextView leftButton;
    private TextView headerText;
    private TextView messageText;

    public SimpleBipAlertDialog(Context context) {
        super(context);
    }

    /**
     * The byte argument is ignored, and this overload differs only by applying the
     * ShowAlertDialogTheme style.
     */
    public SimpleBipAlertDialog(Context context, byte b) {
        super(context, R.style.ShowAlertDialogTheme);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.popup_alert);

        rightButton = (TextView) findViewById(R.id.alert_btn_right);
        leftButton = (TextView) findViewById(R.id.alert_btn_left);
        headerText = (TextView) findViewById(R.id.dialog_custom_text_header);
        messageText = (TextView) findViewById(R.id.dialog_custom_text);

        // The header is hidden when title is null or empty, but its text is still set below.
        ViewUtils.setVisible(!TextUtils.isEmpty(title), headerText);

        headerText.setText(title);
        // Scrolling movement lets a long message scroll inside its TextView.
        messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageText.setText(message);

        rightButton.setOnClickListener(new AlertRightClickListener (this));
        leftButton.setOnClickListener(new AlertLeftClickListener (this));
        // The left button is hidden only when leftRequired is true and leftText is empty, and in
        // every other case it stays visible.
        ViewUtils.setVisible(!(leftRequired && TextUtils.isEmpty(leftText)), leftButton);

        // Empty labels keep whatever text the layout defines.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
    }

    public interface AlertActionListener {
        void onAction();
    }

    public static void handleRightClick(SimpleBipAlertDialog simpleBipAlertDialog) {
        // The action runs before dismissal, and dismissal happens even when no listener is set.
        if (simpleBipAlertDialog.rightListener != null) {
            simpleBipAlertDialog.rightListener.onAction();
        }
        simpleBipAlertDialog.dismiss();
    }

    public static void handleLeftClick(SimpleBipAlertDialog simpleBipAlertDialog) {
        if (simpleBipAlertDialog.leftListener != null) {
            simpleBipAlertDialog.leftListener.onAction();
        }
        simpleBipAlertDialog.dismiss();
    }
}
