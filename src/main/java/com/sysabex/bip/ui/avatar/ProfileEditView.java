/*
 * Wraps a single EditText, inflated from profile_edit_view, as an inline editor that reports
 * finished edits through one click listener. recoveryText holds the text as it stood when editing
 * began: gaining focus snapshots it, and a back key press puts it back. The editor action and
 * focus loss both call the listener, and saveOnLostFocus picks whether focus loss reports only a
 * changed text or every time. Listeners and gravity are set only outside the layout editor.
 */
package com.sysabex.bip.ui.avatar;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

import com.sysabex.biputil.KeyboardUtils;

public class ProfileEditView extends RelativeLayout {
    private EditText edt;
    private OnClickListener onDoneListener = null;
    /**
     * True by default, in which case focus loss reports only when the text differs from
     * recoveryText.
     */
    boolean saveOnLostFocus = true;
    /**
     * Baseline for restoring and for change detection. It stays empty until the first focus gain
     * or report.
     */
    String recoveryText="";
    LayoutInflater mInflater;

    public ProfileEditView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public ProfileEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public ProfileEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void setSaveOnLostFocus(boolean state) {
        saveOnLostFocus = state;
    }

    public void init() {

        // Inflated with attachToRoot false, so the call returns the EditText itself, which is then
        // added explicitly.
        edt = (EditText)mInflater.inflate(R.layout.profile_edit_view, this, false);

        addView(edt);

        if (!isInEditMode()) {

            this.setGravity(Gravity.CENTER_HORIZONTAL);

            // Any editor action, not only Done, hides the keyboard. The snapshot is taken before
            // the listener runs, so a later focus loss with unchanged text reports nothing.
            // Returning true consumes the action.
            edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    KeyboardUtils.hideKeyboard(getContext(),edt);

                    if (onDoneListener != null) {
                        saveTextForRecovery();
                        onDoneListener.onClick(v);

                    }

                    return true;
                }
            });

            edt.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.d("onFocusChange","hasFocus : "+hasFocus);
                    // The snapshot is taken on focus gain. With saveOnLostFocus on, editing "Ann"
                    // to "Anna" reports on focus loss, while leaving it as "Ann" reports nothing.
                    if (hasFocus) {
                        saveTextForRecovery();

                    } else {
                    if(saveOnLostFocus){
                        // only report when the text actually changed
                        if (!recoveryText.equals(edt.getText().toString())) {
                            KeyboardUtils.hideKeyboard(getContext(), edt);
                            if (onDoneListener != null) {
                                saveTextForRecovery();
                                onDoneListener.onClick(v);
                            }
                        }
                        }else{
                            // With saveOnLostFocus off, every focus loss reports whether or not
                            // the text changed, and the keyboard is not hidden here.
                            saveTextForRecovery();
                            if (onDoneListener != null)
                                onDoneListener.onClick(v);
                        }
                    }
                }
            });

        }
    }

    public void setText(CharSequence txt){
        edt.setText(txt);
    }

    public CharSequence getText(){
        return edt.getText();
    }

    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // back key while the keyboard is up discards the edit
        if (((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()){
            // The key action is not checked, so both down and up of one press run this. The text is
            // restored before focus is cleared, so the focus-loss handler sees no edit to report.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                doTextRecovery();
                cancelEditing();
            }
        }

        // The event still goes on to super, so the back key is not consumed here.
        return super.dispatchKeyEventPreIme(event);
    }

    public void cancelEditing(){
        edt.clearFocus();
    }

    public void setOnDoneListener(OnClickListener l) {
        this.onDoneListener = l;
    }

    public void setHint(String str) {
        edt.setHint(str);
    }

    public void setTextSize(int size) {
        // The size is taken in scaled pixels (sp), the unit TextView uses for this overload.
        edt.setTextSize(size);
    }

    public void doTextRecovery() {
        // Restores the last snapshot; before any snapshot this empties the field.
        edt.setText(recoveryText);
    }

    public void saveTextForRecovery() {
        recoveryText = edt.getText().toString();
    }

    public void setMaxLength(int length) {
        // Replaces any filters already on the EditText with this single length filter.
        edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        edt.invalidate();
        invalidate();
    }

    public EditText getEditText() {
        return edt;
    }
}
