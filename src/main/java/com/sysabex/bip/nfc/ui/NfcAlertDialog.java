/*
 * Custom dialog that shows a header and a scrollable message, with its two buttons wired to click
 * listeners that receive the dialog itself. The header and message fields are read only in
 * onCreate, so they must be set before the dialog is first shown; changing them afterwards does
 * not update the views. The static invoke methods run the stored positive or negative listener and
 * do nothing when none is set.
 */
package com.sysabex.bip.nfc.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.sysabex.bip.R;

import common.RightButtonClickListener;

public class NfcAlertDialog extends AppCompatDialog {

    /**
     * Package-private and possibly null; invokePositive and invokeNegative check for null before
     * calling them.
     */
    ActionListener positiveListener;
    ActionListener negativeListener;
    CharSequence message;
    String header;
    private TextView rightButton;
    private TextView leftButton;
    private TextView headerText;
    private TextView messageText;

    private boolean autoDismiss = false;

    public NfcAlertDialog(Context context) {
        super(context);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nfc_popup_alert);
        rightButton = (TextView) findViewById(R.id.alert_btn_right);
        leftButton = (TextView) findViewById(R.id.alert_btn_left);
        headerText = (TextView) findViewById(R.id.dialog_custom_text_header);
        messageText = (TextView) findViewById(R.id.dialog_custom_text);
        headerText.setText(header);
        // The scrolling movement method lets a message longer than the view scroll inside it.
        messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageText.setText(message);

        // Both listeners get this dialog, so they can act on it when a button is pressed.
        rightButton.setOnClickListener(new RightButtonClickListener(this));
        leftButton.setOnClickListener(new RightButtonClickListener.LeftButtonClickListener(this));

        if(!TextUtils.isEmpty(null)) {
            leftButton.setText(null);

        }
        if(!TextUtils.isEmpty(null)) {
            rightButton.setText(null);
        }
    }

    public interface ActionListener {

        void onAction();

    }

    public static void invokePositive(NfcAlertDialog dialog){
        if(dialog.positiveListener != null)
            dialog.positiveListener.onAction();
    }

    public static void invokeNegative(NfcAlertDialog dialog){
        if(dialog.negativeListener != null)
            dialog.negativeListener.onAction();
    }

}
